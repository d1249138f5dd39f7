package cn.telnoren.courseteacher.define;

/**
 * The teacher app's constants: the codes of the pages that
 * NPUIManager slides in over the course list (MenuFragment passes 802, 803 and 804).
 */
public interface IConstants {

	/** The course home of a course (CourseHomeManager); the NPCourse goes along. */
	int UI_COURSE_HOME = 801;
	/** Notifications. */
	int UI_NOTIFICATION = 802;
	/** Settings (SettingMange). */
	int UI_SETTING = 803;
	/** The user's profile (CommonPersonManager). */
	int UI_PERSON = 804;
}
