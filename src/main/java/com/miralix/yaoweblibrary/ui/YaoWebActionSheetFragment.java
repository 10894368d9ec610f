/*
 * Bottom action sheet drawn entirely in code. Builder.show puts the titles and the outside-tap
 * flag into the arguments, hands over the listener, records itself as the last builder and adds
 * the fragment. onCreateView builds the views from theme attributes and attaches them to the
 * activity's decor view, not to a container. onClick turns the tapped view's id into a button
 * index. onDestroyView removes the views and tells the listener whether the sheet was cancelled.
 * The dismissed flag keeps show and dismiss from adding or removing the fragment twice.
 */
package com.miralix.yaoweblibrary.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miralix.yaoweblibrary.R;

/**
 * A sheet of buttons over the bottom of the activity (photo source, share target): the other
 * buttons in one group, the cancel button below it, a dimmed backdrop above. Built and shown with
 * createBuilder(...).show(); its look comes from the YaoWebActionSheet attributes of the activity's
 * theme, which callers set with R.style.ActionSheetStyleIOS7.
 * A sheet of another library with its own listener type extends this class, its Builder overriding
 * newFragment and wrapping its listener in an ActionSheetListener.
 */
public class YaoWebActionSheetFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys: the settings travel in the fragment's arguments Bundle, and createView and
     * onClick read them back from there.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * View ids used by onClick: the backdrop is 10, the cancel button 100, and other buttons 101,
     * 102, and so on, so their index is id minus 101.
     */
    private static final int BACKDROP_ID = 10;
    private static final int CANCEL_BUTTON_ID = 100;

    /**
     * The builder of the sheet shown last; listeners read its tag.
     */
    private static Builder lastBuilder;

    private ActionSheetListener listener;
    /**
     * Starts true so that the first show() passes its guard; it is set to false while the fragment
     * is added.
     */
    private boolean dismissed = true;
    /**
     * Stays true for cancel, backdrop or any other teardown, and becomes false only when one of
     * the other buttons is tapped.
     */
    private boolean isCancel = true;
    private View sheetView;
    private ViewGroup decorView;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static Builder getBuilder() {
        return lastBuilder;
    }

    public void show(FragmentManager manager, String tag) {
        // Ignores a second show on a sheet that is already showing, and any show on a destroyed
        // manager.
        if (!dismissed || manager.isDestroyed()) {
            return;
        }
        dismissed = false;
        // commitAllowingStateLoss lets the sheet open or close even after the activity has saved
        // its state, at the cost of the change not being kept in that state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // A fragment that is no longer attached has no manager, and only the flag is set then.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheetView = createView();
        // The sheet is added to the window's decor view so that it covers the whole window,
        // including any action bar; returning null gives the fragment no view of its own.
        decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        decorView.addView(sheetView);
        return null;
    }

    @Override
    public void onDestroyView() {
        if (decorView != null) {
            // The sheet's views belong to the decor view, not the fragment, so they must be
            // removed by hand or they would stay on screen.
            decorView.removeView(sheetView);
        }
        if (listener != null) {
            // onDismiss fires from onDestroyView, so it also runs when the sheet goes away because
            // the activity is torn down, with isCancel still true.
            listener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // A backdrop tap is ignored unless cancel-on-touch-outside was enabled; cancel and other
        // buttons always close the sheet.
        if (v.getId() == BACKDROP_ID && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        if (v.getId() != BACKDROP_ID && v.getId() != CANCEL_BUTTON_ID) {
            isCancel = false;
            if (listener != null) {
                // Index is 0-based within the other titles: with three titles the ids are 101 to
                // 103, and tapping 103 gives 103 - 100 - 1 = 2.
                listener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
        }
        dismiss();
    }

    private View createView() {
        Context context = getActivity();
        // Reads the YaoWebActionSheet attributes from the activity's theme; the array is recycled
        // at the end of this method, after every button has read it.
        TypedArray a = context.getTheme().obtainStyledAttributes(R.styleable.YaoWebActionSheet);
        int padding = a.getDimensionPixelSize(R.styleable.YaoWebActionSheet_actionSheetPadding, 0);
        int spacing = a.getDimensionPixelSize(R.styleable.YaoWebActionSheet_otherButtonSpacing, 0);

        FrameLayout root = new FrameLayout(context);
        View backdrop = new View(context);
        backdrop.setId(BACKDROP_ID);
        // Black at alpha 136 of 255 (about 53%) dims the activity behind the sheet, and being
        // clickable it also catches taps outside the panel.
        backdrop.setBackgroundColor(Color.argb(136, 0, 0, 0));
        backdrop.setOnClickListener(this);
        root.addView(backdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(a.getDrawable(R.styleable.YaoWebActionSheet_actionSheetBackground));
        panel.setPadding(padding, padding, padding, padding);
        String[] titles = getArguments().getStringArray(ARG_OTHER_TITLES);
        // With no other titles only the cancel button is shown.
        int count = titles == null ? 0 : titles.length;
        for (int i = 0; i < count; i++) {
            // Picks rounded-corner backgrounds by position: one title gets the single background;
            // three get top, middle and bottom.
            int background = count == 1 ? R.styleable.YaoWebActionSheet_otherButtonSingleBackground
                    : i == 0 ? R.styleable.YaoWebActionSheet_otherButtonTopBackground
                    : i == count - 1 ? R.styleable.YaoWebActionSheet_otherButtonBottomBackground
                    : R.styleable.YaoWebActionSheet_otherButtonMiddleBackground;
            Button button = createButton(context, a, CANCEL_BUTTON_ID + i + 1, titles[i], background,
                    R.styleable.YaoWebActionSheet_otherButtonTextColor);
            // Spacing goes only between other buttons, never above the first one.
            panel.addView(button, buttonParams(i > 0 ? spacing : 0));
        }
        Button cancel = createButton(context, a, CANCEL_BUTTON_ID, getArguments().getString(ARG_CANCEL_TITLE),
                R.styleable.YaoWebActionSheet_cancelButtonBackground, R.styleable.YaoWebActionSheet_cancelButtonTextColor);
        // The cancel button sits below the group, separated by its own top margin.
        panel.addView(cancel, buttonParams(a.getDimensionPixelSize(R.styleable.YaoWebActionSheet_cancelButtonMarginTop, 0)));
        // Bottom gravity pins the panel to the bottom of the window, while the backdrop fills the
        // rest.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        a.recycle();
        return root;
    }

    private Button createButton(Context context, TypedArray a, int id, String title, int background, int textColor) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(title);
        button.setBackground(a.getDrawable(background));
        // Falls back to black text, and to the button's own size, when the theme leaves an
        // attribute unset.
        button.setTextColor(a.getColor(textColor, Color.BLACK));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.YaoWebActionSheet_actionSheetTextSize, button.getTextSize()));
        button.setOnClickListener(this);
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Collects the settings in a fluent chain; nothing is created until show().
     */
    public static class Builder {

        private final Context context;
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        /**
         * Default fragment tag used when setTag is never called.
         */
        private String tag = "actionSheet";
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setCancelButtonTitle(int strId) {
            return setCancelButtonTitle(context.getString(strId));
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * The sheet that show() fills and adds.
         */
        protected YaoWebActionSheetFragment newFragment() {
            return new YaoWebActionSheetFragment();
        }

        /**
         * Returns the sheet even when its own show() returned early because the manager was
         * already destroyed.
         */
        public YaoWebActionSheetFragment show() {
            YaoWebActionSheetFragment sheet = newFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            sheet.setArguments(args);
            // The listener is set on the instance directly rather than stored in the arguments.
            sheet.listener = listener;
            // Recorded before the fragment is added, so listeners reading getBuilder() see this
            // sheet's tag.
            lastBuilder = this;
            sheet.show(fragmentManager, tag);
            return sheet;
        }
    }

    /**
     * onOtherButtonClick gets the 0-based index among the other titles and comes before onDismiss,
     * which then reports isCancel false.
     */
    public interface ActionSheetListener {

        void onDismiss(YaoWebActionSheetFragment actionSheet, boolean isCancel);

        void onOtherButtonClick(YaoWebActionSheetFragment actionSheet, int index);
    }
}
