/*
 * Shows one course's details and its classes. On creation it draws the course that
 * CourseHomeManager holds, then asks the server for fresh details and for the class list, both at
 * once. The fresh details redraw the same ViewHolder and end the loading state, while the class
 * list only fills its own text. Each callback checks isAdded, so an answer that arrives after the
 * fragment has left its activity touches no view or resource. ViewHolder keeps the description so
 * $ViewHolder$1$1 can draw it again when an image download ends.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.talroro.api.NPAPICourse;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;

import java.util.List;

/**
 * Course information,
 * opened from the course home's header: the course's details as the server has them now
 * (courseDetails: name, cover, teacher, state, and the description as HTML whose images come from
 * the local cache, $ViewHolder$1) and its classes (getCourseClass).
 */
public class CourseInfoFragment extends NPBaseFragment {

	private NPCourse mCourse;
	private ViewHolder mHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_info, container, false);
		mAnalyticsPageName = getClass().getName();
		// May be null; then nothing is shown or requested and the views stay empty.
		mCourse = CourseHomeManager.getmCourseInfo();
		setNavitationBar(view, getResources().getString(R.string.course_info_title),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);
		mHolder = new ViewHolder(view);
		if (mCourse != null) {
			// Draws the held copy first, so the screen is filled while the fresh details load.
			mHolder.show(mCourse);
			loadingDataBegin();
			NPAPICourse.sharedInstance().courseDetails(mCourse.uid, new DetailCallback());
			NPAPICourse.sharedInstance().getCourseClass(mCourse.uid, new ClassCallback());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			// Only the left navigation button is handled; it returns to the previous fragment.
			getFragmentManager().popBackStack();
		}
	}

	class DetailCallback implements NPOnClientCallback<NPCourse> {
		@Override
		public void onSuccess(NPCourse course) {
			if (isAdded()) {
				loadingDataSucceed();
				if (course != null) {
					// A null answer still ends the loading state but keeps the held copy on
					// screen.
					mHolder.show(course);
				}
			}
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				loadingDataError(error);
			}
		}
	}

	class ClassCallback implements NPOnClientCallback<List<NPClass>> {
		@Override
		public void onSuccess(List<NPClass> classes) {
			if (!isAdded() || classes == null) {
				return;
			}
			// Puts one name per line: classes A and B give A, a newline, then B. An empty list
			// clears the text, and a null one leaves it as it was.
			StringBuilder names = new StringBuilder();
			for (NPClass c : classes) {
				if (names.length() > 0) {
					names.append('\n');
				}
				names.append(c.name);
			}
			mHolder.classesText.setText(names.toString());
		}

		@Override
		public void onError(NPError error) {
		}
	}

	/** The course's fields on screen; the description is HTML. */
	class ViewHolder {
		ImageView coverImage;
		TextView nameText;
		TextView teacherText;
		TextView stateText;
		TextView descriptionText;
		TextView classesText;
		String description = "";

		ViewHolder(View view) {
			coverImage = (ImageView) view.findViewById(R.id.course_info_cover);
			nameText = (TextView) view.findViewById(R.id.course_info_name);
			teacherText = (TextView) view.findViewById(R.id.course_info_teacher);
			stateText = (TextView) view.findViewById(R.id.course_info_state);
			descriptionText = (TextView) view.findViewById(R.id.course_info_description);
			classesText = (TextView) view.findViewById(R.id.course_info_classes);
		}

		void show(NPCourse course) {
			nameText.setText(course.name);
			teacherText.setText(course.teacher == null ? "" : course.teacher.name);
			stateText.setText(MyCourseFragment.MyAdapter.stateText(getResources(), course));
			String imageUrl = NPImageTool.getCalculateImageUrl(course.coverUrl, coverImage, NPImageTool.NPImageType.CourseThum);
			HexImageLoader.loadingImage(imageUrl, coverImage, CommonSkinConfig.sharedInstance().getCourseImageId());
			// A null description becomes empty so the HTML rendering gets a string, and the field
			// keeps it for later redraws.
			description = course.description == null ? "" : course.description;
			showDescription();
		}

		/** Renders the description again (an image that has arrived in the cache then shows). */
		void showDescription() {
			descriptionText.setText(Html.fromHtml(description, new CourseInfoFragment$ViewHolder$1(this), null));
		}
	}
}
