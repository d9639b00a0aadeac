/*
 * Shows a one-page ViewPager of music choices, supplied by ViewPagerMusicAdapter, with a back
 * button that closes the screen without a result. onCreate inflates the layout, wires the back
 * button and then builds the pager. The screen is kept on from creation until onDestroy clears the
 * flag.
 */
package misaren.anniversary.movie.maker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import misaren.anniversary.movie.maker.adapter.ViewPagerMusicAdapter;

public class AudioSelectActivity extends FragmentActivity {
	ImageView ivBtnBack;
	ViewPager pager;
	ViewPagerMusicAdapter adapter;

	int Numboftabs = 1;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with clearFlags in onDestroy, so the screen stays on for the whole life of this
		// activity.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_audio_list);
		mContext = this;
		// Both helpers look up views in the inflated layout, so they must run after
		// setContentView.
		FindBYID();
		setViewPager();
	}

	// No tab indicators are shown, so there is nothing to update
	private void setTabSelection() {
	}

	private void FindBYID() {
		ivBtnBack = (ImageView) findViewById(R.id.ivBtnBack);
		ivBtnBack.setOnClickListener(onclickBack);
	}

	private void setViewPager() {

		pager = (ViewPager) findViewById(R.id.viewpager);
		// Numboftabs is passed to the adapter as the page count, which is 1 here.
		adapter = new ViewPagerMusicAdapter(getSupportFragmentManager(),
				Numboftabs, mContext);
		pager.setAdapter(adapter);
		pager.setCurrentItem(1);

		// Only page selection does anything, and it calls the empty setTabSelection.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTabSelection();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * A field initializer runs before onCreate, so this listener already exists when FindBYID
	 * attaches it.
	 */
	View.OnClickListener onclickBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	View.OnClickListener onclickFirstTab = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setTabSelection();
			pager.setCurrentItem(0);
		}
	};

	View.OnClickListener onclickSecondTab = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setTabSelection();
			pager.setCurrentItem(1);
		}
	};

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED tells the calling activity that nothing was picked, and finish closes
		// the screen without running the superclass back handling.
		setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}
}
