/*
 * Builds a search bar with a back control and a text field, and forwards user actions to an
 * optional SearchListener. Both back views call onDismiss and then finish the activity. Every edit
 * of the field sends the whole current text through onQueryChanged, and the keyboard's search key
 * hides the keyboard and sends the text again. submitSelection lets the host report a chosen
 * position, also hiding the keyboard first. Preset text and hint are only stored by the setters
 * and factories, and they reach the field only when applyTextOrHint is called after createView.
 */
package com.lib.frag.bar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.frag.parent.BaseFragment;
import com.lib.with.util.KeyboardHelper;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

import com.mcu.game.cat.tower.free.R;

public class SearchFragment extends BaseFragment {
	private Button backButton;
	private EditText input;

	/**
	 * Null until setListener; every callback path checks it, so events that happen while it is
	 * unset are dropped.
	 */
	private SearchListener listener;

	private RelativeLayout backLayout;

	private String text;
	private String hint;

	public interface SearchListener {
		void onDismiss();

		void onSelect(int position);

		void onQueryChanged(String newText);
	}

	public static SearchFragment create(Context context) {
		SearchFragment searchFragment = new SearchFragment();
		searchFragment.context = context;
		return searchFragment;
	}

	/**
	 * Stores text and hint for a later applyTextOrHint call; no view exists yet, so nothing is
	 * shown here.
	 */
	public static SearchFragment createWithTextAndHint(Context context, ArrayList<Item> items, String text, String hint) {
		SearchFragment searchFragment = new SearchFragment();
		searchFragment.context = context;
		searchFragment.setText(text);
		searchFragment.setHint(hint);
		return searchFragment;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View headerLayout = inflateLayout(R.layout.bar_search, inflater, container);

		backLayout = (RelativeLayout) headerLayout.findViewById(R.id.back_layout);
		backButton = (Button) headerLayout.findViewById(R.id.back_button);
		input = (EditText) headerLayout.findViewById(R.id.search_input);

		// The layout and the button behave the same: notify dismissal, then finish the activity.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDismiss();
				}
				activity.finish();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDismiss();
				}
				activity.finish();
			}
		});

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This fires on each edit, including the setText in applyTextOrHint, so applying
				// preset text also reports a query to a listener that is already set.
				if (listener != null) {
					listener.onQueryChanged(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action is consumed and returns true even with no listener; any other
				// action returns false so the editor's default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (listener != null) {
						// The keyboard is hidden only when a listener exists, and it is hidden
						// before the final query is sent.
						KeyboardHelper.with(context)
								.hide(input);
						listener.onQueryChanged(input.getText().toString());
					}
					return true;
				}
				return false;
			}
		});

		return headerLayout;
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Uses input, so this must run after createView; with no listener nothing happens, and the
	 * keyboard is not hidden either.
	 */
	public void submitSelection(int position) {
		if (listener != null) {
			KeyboardHelper.with(context).hide(input);
			listener.onSelect(position);
		}
	}

	/**
	 * Text takes priority over the hint. With text "cat" and hint "Search", the field gets "cat"
	 * and no hint is set; the hint is used only when text is empty. Must run after createView,
	 * because input is null before it.
	 */
	public void applyTextOrHint() {
		if (StringChecks.isNotEmpty(text)) {
			input.setText(text);
		} else if (StringChecks.isNotEmpty(hint)) {
			input.setHint(hint);
		}
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setText(String text) {
		this.text = text;
	}

	public SearchFragment withTextAndHint(ArrayList<Item> items, String text, String hint) {
		this.text = text;
		this.hint = hint;
		return this;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing SearchFragment. Constructors
	 * that omit code leave it at 0, and those that omit selected leave it false. The view
	 * references start null and are filled in only through their setters.
	 */
	public class Item {
		private String name;
		private String label;
		private int code;
		private View iconView;
		private View badgeView;
		private TextView titleView;
		private boolean selected;

		public Item(String name, int code) {
			this.name = name;
			this.code = code;
		}

		public Item(String name, boolean selected, int code) {
			this.name = name;
			this.code = code;
			this.selected = selected;
		}

		public Item(String name, boolean selected) {
			this.name = name;
			this.selected = selected;
		}

		public Item(String label, String name, boolean selected, int code) {
			this.label = label;
			this.name = name;
			this.selected = selected;
			this.code = code;
		}

		public Item(String name) {
			this.name = name;
		}

		public String getLabel() {
			return label;
		}

		public String getName() {
			return name;
		}

		public int getCode() {
			return code;
		}

		public View getBadgeView() {
			return badgeView;
		}

		public View getIconView() {
			return iconView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public boolean getSelected() {
			return selected;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setBadgeView(View badgeView) {
			this.badgeView = badgeView;
		}

		public void setIconView(View iconView) {
			this.iconView = iconView;
		}

		public void setTitleView(TextView titleView) {
			this.titleView = titleView;
		}
	}

}
