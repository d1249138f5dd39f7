package cn.telnoren.courseteacher.common;

/**
 * The teacher app's shared request codes.
 */
public class CommonHelper {

	/** Request code of picking a picture from the album (ApplyTeacherFragmentTwo). */
	public static final int PHOTOBUM = 3;
}
