package com.talroro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.StandInApplication;
import cn.telnoren.courseteacher.TeachTestSupport;
import cn.telnoren.courseteacher.activity.MainActivity;
import cn.telnoren.courseteacher.wxapi.WXPayEntryActivity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talroro.ebook.EbookTabSteps;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;
import com.talroro.pay.activity.CommonPayActivity;
import com.talroro.pay.activity.CommonPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.server.UserOrderModule;

/**
 * P1: from the course's charged book 高中数学·必修二 (29.00, not owned) the buy button opens the pay
 * screen with the product and its price; paying makes an order on the server and goes to WeChat,
 * whose stand-in answers cancelled, so the result screen shows the payment failed. Then the test,
 * as the payment provider, marks the order paid and sends the WeChat "done" broadcast: the pay
 * screen asks the server, which confirms it paid and gives the book; the result screen shows
 * success, and My e-books lists the book as owned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class PayEbookJobTest {

	private final TeachTestSupport support = new TeachTestSupport();

	@Before
	public void setUp() throws Exception {
		support.start();
	}

	@After
	public void tearDown() {
		support.stop();
	}

	@Test
	public void buyChargedBookUnpaidThenPaid() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TeachTestSupport.clickRow(EbookTabSteps.openCourseEbooks(activity), "高中数学·必修二");
		Intent detailIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonEbookMyEbookDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		CommonEbookMyEbookDetailActivity detail = Robolectric.buildActivity(CommonEbookMyEbookDetailActivity.class,
				detailIntent).setup().get();

		// the buy button opens the pay screen with the product and its price
		View buy = detail.findViewById(R.id.detail_ebookbuy);
		TeachTestSupport.layout(detail);
		assertTrue(buy.isShown());
		buy.performClick();
		Intent payIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommonPayActivity.class.getName(), payIntent.getComponent().getClassName());
		final CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class, payIntent).setup().get();
		View payRoot = TeachTestSupport.content(pay);
		assertTrue(TeachTestSupport.shows(payRoot, "高中数学·必修二"));
		assertTrue(TeachTestSupport.shows(payRoot, "5503 高中数学·必修二*1="));
		assertTrue(TeachTestSupport.shows(payRoot, pay.getString(R.string.commonpay_price, 29.0)));

		// paying makes an order and goes to WeChat, which answers cancelled: the result screen shows unpaid
		pay.findViewById(R.id.pay_submit).performClick();
		final Intent[] wxIntent = new Intent[1];
		TeachTestSupport.waitFor("the WeChat answer screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				wxIntent[0] = shadowOf(pay).getNextStartedActivity();
				return wxIntent[0] != null;
			}
		});
		assertEquals(WXPayEntryActivity.class.getName(), wxIntent[0].getComponent().getClassName());
		assertNotNull("the WeChat answer screen is in the manifest", pay.getPackageManager().resolveActivity(wxIntent[0], 0));
		UserOrderModule.Order order = null;
		for (UserOrderModule.Order o : support.state.table("orders", UserOrderModule.Order.class)) {
			if (o.userId == 1001 && o.productList.get(0).productId == 5503) {
				order = o;
			}
		}
		assertNotNull("the server has the order", order);
		assertEquals(29.0, order.totalPrice, 0.001);
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, wxIntent[0]).setup().get();
		assertTrue(wx.isFinishing());
		Intent failIntent = shadowOf(wx).getNextStartedActivity();
		assertEquals(CommonPayResultActivity.class.getName(), failIntent.getComponent().getClassName());
		CommonPayResultActivity failed = Robolectric.buildActivity(CommonPayResultActivity.class, failIntent)
				.setup().get();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(failed), failed.getString(R.string.commonpay_fail_title)));
		assertTrue(!TeachTestSupport.shows(TeachTestSupport.content(failed), failed.getString(R.string.commonpay_success_title)));
		assertTrue(!pay.isFinishing());

		// the payment provider (this test) marks the order paid; WeChat reports it done
		order.paid = true;
		pay.sendBroadcast(new Intent(NPCommonPayNotification.SENDBROADCAST));
		TeachTestSupport.waitFor("the pay screen to close", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pay.isFinishing();
			}
		});
		assertEquals(NPCommonPayNotification.mPayToDetail, shadowOf(pay).getResultCode());
		Intent successIntent = shadowOf(pay).getNextStartedActivity();
		assertEquals(CommonPayResultActivity.class.getName(), successIntent.getComponent().getClassName());
		CommonPayResultActivity paid = Robolectric.buildActivity(CommonPayResultActivity.class, successIntent)
				.setup().get();
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(paid), paid.getString(R.string.commonpay_success_title)));
		assertTrue(TeachTestSupport.shows(TeachTestSupport.content(paid), "29.0"));

		// the book is now the teacher's: My e-books shows it without the expired badge
		final CommonEbookMyEBookActivity shelf = EbookTabSteps.openMyEbooks(activity);
		final GridView grid = ((PullToRefreshGridView) shelf.findViewById(R.id.gridview_ebook)).getRefreshableView();
		TeachTestSupport.waitFor("My e-books showing 高中数学·必修二 owned", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TeachTestSupport.layout(shelf);
				View cell = TeachTestSupport.rowShowing(grid, "高中数学·必修二");
				return cell != null && ((ImageView) cell.findViewById(R.id.image_ebook_type)).getDrawable() == null;
			}
		});
	}
}
