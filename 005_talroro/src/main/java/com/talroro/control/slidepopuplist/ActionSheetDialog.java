/*
 * builder() must run first. It inflates the sheet, finds the title, the row container and the
 * Cancel row, and creates the Dialog. setTitle, setCancelable and setCanceledOnTouchOutside all
 * use these objects, so calling them before builder() throws a NullPointerException. addSheetItem
 * only records a row. show() turns every recorded row into a TextView and then displays the
 * dialog.
 */
package com.talroro.control.slidepopuplist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroro.npbase_control.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An action sheet that slides up from the bottom of the screen: an optional title, one row per
 * addSheetItem, and a Cancel row. Tapping a row closes the sheet and calls that row's listener
 * with the row's number (1 for the first row). Built as
 * {@code new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show()}.
 */
public class ActionSheetDialog {

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue
	}

	/**
	 * A row as recorded by addSheetItem, which is only turned into a view when show() runs.
	 */
	private static class SheetItem {
		final String name;
		final SheetItemColor color;
		final OnSheetItemClickListener listener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	private final Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private LinearLayout layoutContent;
	/**
	 * The order in which rows are added is both their order on screen and the source of each row's
	 * number.
	 */
	private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.npactionsheet_layout, null);
		// Inflated with no parent, the root's layout width from XML is not applied, so the minimum
		// width is what makes the sheet span the screen.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txtTitle = (TextView) view.findViewById(R.id.npactionsheet_title);
		layoutContent = (LinearLayout) view.findViewById(R.id.npactionsheet_items);
		TextView txtCancel = (TextView) view.findViewById(R.id.npactionsheet_cancel);
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the sheet, and no row listener is called.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.NPActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with x and y at 0 pins the window to the bottom edge. The
		// MATCH_PARENT width replaces the dialog's default narrower width.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		// This must follow builder(), because dialog is null until then.
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		// Clearing the container first lets show() be called again without duplicating the rows.
		layoutContent.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < sheetItemList.size(); i++) {
			// The row number is captured for each row: the first row added reports 1 and the third
			// reports 3.
			final int index = i + 1;
			final SheetItem sheetItem = sheetItemList.get(i);
			TextView textView = (TextView) inflater.inflate(R.layout.npactionsheet_item, layoutContent, false);
			textView.setText(sheetItem.name);
			textView.setTextColor(context.getResources().getColor(itemColor(sheetItem.color)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs, and a row with a null listener
					// only closes the sheet.
					dialog.dismiss();
					if (sheetItem.listener != null) {
						sheetItem.listener.onClick(index);
					}
				}
			});
			layoutContent.addView(textView);
		}
		dialog.show();
	}

	private static int itemColor(SheetItemColor color) {
		// Blue is the enum's only value, and it maps to this colour resource.
		return R.color.npactionsheet_item_blue;
	}
}
