package com.talroro.common.module.splash;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.talroro.npthirdcommonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages shown on the first use of the app: a pager of the
 * pictures in pics, which a subclass sets in initView before calling this one; the button on the
 * last page records that the guide was seen (the key CommonTool.checkIsFirstUseApp reads), calls
 * openLogin and closes the guide.
 */
public class CommonSplashFragment extends Fragment {

	protected int[] pics;
	protected View mView;
	protected ViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.common_splash_fragment, container, false);
		mViewPager = (ViewPager) mView.findViewById(R.id.common_splash_pager);
		initView();
		return mView;
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < pics.length; i++) {
			View page = inflater.inflate(R.layout.common_splash_page, mViewPager, false);
			((ImageView) page.findViewById(R.id.common_splash_image)).setImageResource(pics[i]);
			Button enter = (Button) page.findViewById(R.id.common_splash_enter);
			if (i == pics.length - 1) {
				enter.setVisibility(View.VISIBLE);
				enter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enter();
					}
				});
			} else {
				enter.setVisibility(View.GONE);
			}
			pages.add(page);
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/** Opens the app's login screen; the subclass names it. */
	public void openLogin() {
	}

	private void enter() {
		getActivity().getSharedPreferences("common.first.use.name", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		openLogin();
		getActivity().finish();
	}
}
