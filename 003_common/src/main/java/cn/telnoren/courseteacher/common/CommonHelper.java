package cn.telnoren.courseteacher.common;

/**
 * The teacher app's shared request codes (written for the missing class).
 */
public class CommonHelper {

	/** Request code of picking a picture from the album (ApplyTeacherFragmentTwo). */
	public static final int PHOTOBUM = 3;
}
