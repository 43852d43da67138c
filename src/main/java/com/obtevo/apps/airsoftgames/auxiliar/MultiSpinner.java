package com.obtevo.apps.airsoftgames.auxiliar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that lets the user tick several items. A tap opens a multi-choice list; when it closes
 * the listener gets the ticks and the spinner shows the ticked labels, or allText when none is.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnCancelListener {

	public interface MultiSpinnerListener {
		void onItemsSelected(boolean[] selected);
	}

	private ArrayList<ItemForSelection> items = new ArrayList<ItemForSelection>();
	private boolean[] selected = new boolean[0];
	private String allText = "";
	private MultiSpinnerListener listener;

	public MultiSpinner(Context context) {
		super(context);
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		showSelection();
		listener.onItemsSelected(selected);
	}

	@Override
	public boolean performClick() {
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) labels[i] = items.get(i).getLabel();

		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(labels, selected, this)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(this)
				.show();
		return true;
	}

	/**
	 * Fills the list from the cursor, reading each label from labelColumn and each id from
	 * idColumn; nothing is ticked afterwards.
	 */
	public void setItemsWithCursor(Cursor cursor, String allText, MultiSpinnerListener listener,
			String labelColumn, String idColumn) {
		this.allText = allText;
		this.listener = listener;
		items.clear();
		while (cursor.moveToNext()) {
			items.add(new ItemForSelection(cursor.getString(cursor.getColumnIndex(idColumn)),
					cursor.getString(cursor.getColumnIndex(labelColumn))));
		}
		selected = new boolean[items.size()];
		showSelection();
	}

	public List<ItemForSelection> getSelectedItems() {
		ArrayList<ItemForSelection> l = new ArrayList<ItemForSelection>();
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) l.add(items.get(i));
		}
		return l;
	}

	/**
	 * Ticks exactly the items whose ids are in the comma list, e.g. "3,7"; "" or null ticks none.
	 */
	public void setSelectedStringItems(String ids) {
		List<String> l = new ArrayList<String>();
		if (ids != null) l = Arrays.asList(ids.split(","));
		for (int i = 0; i < items.size(); i++) {
			selected[i] = l.contains(items.get(i).getId());
		}
		showSelection();
	}

	private void showSelection() {
		ArrayList<String> labels = new ArrayList<String>();
		for (ItemForSelection item : getSelectedItems()) labels.add(item.getLabel());
		String text = labels.isEmpty() ? allText : TextUtils.join(", ", labels);
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				new String[] { text }));
	}
}
