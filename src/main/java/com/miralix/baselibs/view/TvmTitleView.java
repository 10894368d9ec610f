/*
 * Builds a title bar from one inflated layout that holds a centre title and four side slots: left,
 * right, and two extra right slots called centre and left, each with a text and an icon. Every
 * constructor ends in the three-argument one. It inflates the layout into this view, caches every
 * child in findViews, and only then applies XML attributes in init, because init writes through
 * those cached fields. When configured from attributes, each slot shows its text or its icon and
 * is hidden when neither is given. Runtime setters change text, icons, colours, visibility and
 * click listeners afterwards.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralix.baselibs.R;

public class TvmTitleView extends LinearLayout {
    private Context context;
    private RelativeLayout rootView;
    private TextView leftText;
    private TextView leftTextTwo;
    private ImageView leftIcon;
    /**
     * Exposed as public fields as well as through getters, so callers may change these children
     * directly, outside the visibility rules the setters keep.
     */
    public TextView rightText;
    public TextView rightTextCenter;
    public ImageView rightIconCenter;
    public TextView rightTextLeft;
    public ImageView rightIconLeft;
    private RelativeLayout leftLayout;
    public RelativeLayout right_layout;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private RelativeLayout rightCenterContainer;
    private RelativeLayout rightLeftContainer;
    private ImageView leftLine;
    public TextView title;
    private String TAG = "WebViewTitleView";

    public TvmTitleView(Context context) {
        this(context, null);

    }

    public TvmTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TvmTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With attachToRoot true, the layout's root becomes a child of this LinearLayout, so
        // findViews can find children through this view's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.common_tvm_title_layout, this, true);
        findViews();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The one-argument constructor passes null attrs. In that case nothing is styled and every
        // child keeps its layout defaults.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TvmTitleView);

            // A non-zero size sets both width and height of the left icon, keeping it square. For
            // example, 24dp at density 3 gives 72 px. The cast needs the icon's parent to be a
            // RelativeLayout.
            int leftIconSize = array.getDimensionPixelOffset(R.styleable.TvmTitleView_wt_left_icon_size, 0);
            if (leftIconSize != 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
                params.width = leftIconSize;
                params.height = leftIconSize;
                leftIcon.setLayoutParams(params);
            }

            // title
            int wtTitle = array.getResourceId(R.styleable.TvmTitleView_wt_title, 0);
            if (wtTitle != 0) {
                title.setText(wtTitle);
            }
            // Despite the attribute name, the value becomes the title's text colour. Because 0
            // doubles as unset, a fully transparent colour cannot be requested this way.
            int titleBgColor = array.getColor(R.styleable.TvmTitleView_wt_title_bg_color, 0);
            if (titleBgColor != 0) {
                title.setTextColor(titleBgColor);
            }

            // 背景
            int backgroundColor = array.getColor(R.styleable.TvmTitleView_wt_background, 0);
            // Applied even when the attribute is absent. In that case getColor's default 0 makes
            // the background transparent and replaces whatever the layout set.
            rootView.setBackgroundColor(backgroundColor);
            // 左文字颜色
            int left_color = array.getColor(R.styleable.TvmTitleView_wt_tv_left_color, 0);
            if (left_color != 0) {
                leftText.setTextColor(left_color);
            }
            // 右文字颜色
            int right_color = array.getColor(R.styleable.TvmTitleView_wt_tv_right_color, 0);
            if (right_color != 0) {
                rightText.setTextColor(right_color);
            }
            // 右侧left文字颜色
            int right_color_center = array.getColor(R.styleable.TvmTitleView_wt_tv_right_left_color, 0);
            if (right_color_center != 0) {
                rightTextLeft.setTextColor(right_color_center);
            }
            // 左文字
            int wtLeftText = array.getResourceId(R.styleable.TvmTitleView_wt_left_text, 0);
            int wtLeftIcon = array.getResourceId(R.styleable.TvmTitleView_wt_left_icon, 0);

            // There are four cases. With neither id, the whole left slot is hidden. With text
            // only, the text shows and the icon and divider are hidden. With icon only, the icon
            // shows and the divider keeps its layout state. With both ids, the text wins and the
            // icon id is ignored.
            if (wtLeftIcon == 0 && wtLeftText == 0) {
                leftContainer.setVisibility(View.GONE);
                leftLayout.setVisibility(View.GONE);
            } else if (wtLeftText != 0 && wtLeftIcon == 0) {
                leftContainer.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(wtLeftText);
                leftIcon.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
            } else if (wtLeftText == 0 && wtLeftIcon != 0) {
                leftContainer.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.GONE);
                leftIcon.setImageResource(wtLeftIcon);
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftContainer.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                leftText.setText(wtLeftText);
                leftIcon.setVisibility(View.GONE);
                leftLine.setVisibility(View.GONE);
            }

            // 右侧文字text
            int wtRightText = array.getResourceId(R.styleable.TvmTitleView_wt_right_text, 0);
            // 右侧文字icon
            int wtRightIcon = array.getResourceId(R.styleable.TvmTitleView_wt_right_icon, 0);

            // Same table as the left slot but without a divider, toggling right_layout together
            // with its container. With both ids, rightText wins and the icon stays hidden.
            if (wtRightText == 0 && wtRightIcon == 0) {
                rightContainer.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            } else if (wtRightText != 0 && wtRightIcon == 0) {
                rightContainer.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(wtRightText);
                rightIcon.setVisibility(View.GONE);
            } else if (wtRightText == 0 && wtRightIcon != 0) {
                rightContainer.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(wtRightIcon);
            } else {
                rightContainer.setVisibility(View.VISIBLE);
                right_layout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(wtRightText);
                rightIcon.setVisibility(View.GONE);
            }
            // 右侧中间文字text
            int wtRightTextCenter = array.getResourceId(R.styleable.TvmTitleView_wt_right_text_center, 0);
            // 右侧中间文字icon
            int wtRightIconCenter = array.getResourceId(R.styleable.TvmTitleView_wt_right_icon_center, 0);

            // The two extra right slots toggle only their container, unlike left and right, which
            // also toggle an outer layout.
            if (wtRightTextCenter == 0 && wtRightIconCenter == 0) {
                rightCenterContainer.setVisibility(View.GONE);
            } else if (wtRightTextCenter != 0 && wtRightIconCenter == 0) {
                rightCenterContainer.setVisibility(View.VISIBLE);
                rightTextCenter.setVisibility(View.VISIBLE);
                rightTextCenter.setText(wtRightTextCenter);
                rightIconCenter.setVisibility(View.GONE);
            } else if (wtRightTextCenter == 0 && wtRightIconCenter != 0) {
                rightCenterContainer.setVisibility(View.VISIBLE);
                rightTextCenter.setVisibility(View.GONE);
                rightIconCenter.setVisibility(View.VISIBLE);
                rightIconCenter.setImageResource(wtRightIconCenter);
            } else {
                rightCenterContainer.setVisibility(View.VISIBLE);
                rightTextCenter.setVisibility(View.VISIBLE);
                rightTextCenter.setText(wtRightTextCenter);
                rightIconCenter.setVisibility(View.GONE);
            }

            // 右侧left文字text
            int wtRightTextleft = array.getResourceId(R.styleable.TvmTitleView_wt_right_text_left, 0);
            // 右侧left文字icon
            int wtRightIconleft = array.getResourceId(R.styleable.TvmTitleView_wt_right_icon_left, 0);

            if (wtRightTextleft == 0 && wtRightIconleft == 0) {
                rightLeftContainer.setVisibility(View.GONE);
            } else if (wtRightTextleft != 0 && wtRightIconleft == 0) {
                rightLeftContainer.setVisibility(View.VISIBLE);
                rightTextLeft.setVisibility(View.VISIBLE);
                rightTextLeft.setText(wtRightTextleft);
                rightIconLeft.setVisibility(View.GONE);
            } else if (wtRightTextleft == 0 && wtRightIconleft != 0) {
                rightLeftContainer.setVisibility(View.VISIBLE);
                rightTextLeft.setVisibility(View.GONE);
                rightIconLeft.setVisibility(View.VISIBLE);
                rightIconLeft.setImageResource(wtRightIconleft);
            } else {
                rightLeftContainer.setVisibility(View.VISIBLE);
                rightTextLeft.setVisibility(View.VISIBLE);
                rightTextLeft.setText(wtRightTextleft);
                rightIconLeft.setVisibility(View.GONE);
            }

            // Recycled only after every attribute has been read, since a TypedArray must not be
            // used after recycle.
            array.recycle();
        }

    }

    /**
     * Each cast assumes the id exists in common_tvm_title_layout with the matching widget type.
     * All later methods rely on these fields being filled here.
     */
    private void findViews() {
        // 根布局
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        // 左侧
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftLine = (ImageView) findViewById(R.id.left_line);
        // 右侧
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);
        // 左侧
        leftContainer = (RelativeLayout) findViewById(R.id.ll_left_container);
        // 右侧
        rightContainer = (RelativeLayout) findViewById(R.id.ll_right_container);
        // 右侧中间
        rightCenterContainer = (RelativeLayout) findViewById(R.id.ll_right_container_center);
        // 右侧left
        rightLeftContainer = (RelativeLayout) findViewById(R.id.ll_right_container_left);
        // 左侧文字
        leftText = (TextView) findViewById(R.id.tv_left_text);

        leftTextTwo = (TextView) findViewById(R.id.tv_left_text_two);
        // 左侧icon
        leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        // 右侧文字
        rightText = (TextView) findViewById(R.id.tv_right_text);
        // 右侧icon
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        // 右侧中间文字
        rightTextCenter = (TextView) findViewById(R.id.tv_right_text_center);
        // 右侧中间icon
        rightIconCenter = (ImageView) findViewById(R.id.iv_right_icon_center);
        // 右侧left文字
        rightTextLeft = (TextView) findViewById(R.id.tv_right_text_left);
        // 右侧leftIcon
        rightIconLeft = (ImageView) findViewById(R.id.iv_right_icon_left);

        // 中间title
        title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * colorId is a colour resource id, resolved on each use. The title is always recoloured, but
     * side texts only when they are VISIBLE at this moment, so a text shown later keeps its
     * previous colour.
     */
    public void setTextColor(int colorId) {
        title.setTextColor(getResources().getColor(colorId));
        if (leftText.getVisibility() == View.VISIBLE) {
            leftText.setTextColor(getResources().getColor(colorId));
        }
        if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setTextColor(getResources().getColor(colorId));
        }
        if (rightTextCenter.getVisibility() == View.VISIBLE) {
            rightTextCenter.setTextColor(getResources().getColor(colorId));
        }

        if (rightTextLeft.getVisibility() == View.VISIBLE) {
            rightTextLeft.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * A null position targets the title. The four recognised keys pick a slot and swap its icon
     * for the text, and any other string is ignored. The slot's container is left untouched, so a
     * slot hidden at inflation stays hidden until isShowLeft, isShowRight, isShowRightCenter or
     * isShowRightLeft reveals it.
     */
    public void setText(String text, String positon) {
        if (positon == null) {
            title.setText(text);
        } else if (positon.equals("left")) {
            leftText.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.GONE);
            leftText.setText(text);
        } else if (positon.equals("right")) {
            rightText.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            rightText.setText(text);
        } else if (positon.equals("right_center")) {
            rightTextCenter.setVisibility(View.VISIBLE);
            rightIconCenter.setVisibility(View.GONE);
            rightTextCenter.setText(text);
        } else if (positon.equals("right_left")) {
            rightTextLeft.setVisibility(View.VISIBLE);
            rightIconLeft.setVisibility(View.GONE);
            rightTextLeft.setText(text);
        }
    }

    public void setText(String text) {
        // Delegates with a null position, so only the centre title changes.
        setText(text, null);
    }

    /**
     * 左侧 点击事件监听
     *
     */
    public void setOnLeftClick(final OnTitleClickListener listener) {
        // Registered on leftLayout, which init and isShowLeft hide along with the container. Each
        // call replaces the previous listener, and the listener is invoked without a check, so it
        // must be non-null.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * 右侧 点击事件监听
     */
    public void setOnRightClick(final OnTitleClickListener listener) {
        // Right clicks go to right_layout, while the centre and right-left slots listen on their
        // containers instead.
        right_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 右侧中间 点击事件监听
     */
    public void setOnRightCenterClick(final OnTitleClickListener listener) {
        rightCenterContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 右侧left 点击事件监听
     */
    public void setOnRightLeftClick(final OnTitleClickListener listener) {
        rightLeftContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 是否显示left
     */
    public void isShowLeft(boolean bln) {
        // Left and right need both the outer layout and the inner container toggled; hiding either
        // one is enough to hide the slot.
        if (bln) {
            // bln=true显示left
            leftLayout.setVisibility(View.VISIBLE);
            leftContainer.setVisibility(View.VISIBLE);
        } else {
            // bln=false不显示left
            leftLayout.setVisibility(View.GONE);
            leftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示right
     */
    public void isShowRight(boolean bln) {
        if (bln) {
            // bln=true显示right
            right_layout.setVisibility(View.VISIBLE);
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            // bln=false不显示right
            right_layout.setVisibility(View.GONE);
            rightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧图片
     *
     */
    public void setRightIcon(int imgId) {
        // Only rightContainer is made visible, not right_layout. If init hid right_layout because
        // no right text or icon was given, isShowRight(true) is also needed for the icon to
        // appear.
        rightContainer.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(imgId);
        rightText.setVisibility(View.GONE);
    }

    /**
     * Filled by findViews like the other children; public, so callers may set it directly.
     */
    public ImageView rightIcon;

    public TextView getRightText() {
        return rightText;
    }

    public TextView getTitleTv() {
        return title;
    }

    /**
     * 设置右中侧图片
     *
     */
    public void setRightCenterIcon(int imgId) {
        // Mirrors setRightIcon for the centre slot, showing the icon in place of the text and
        // making its container visible.
        rightCenterContainer.setVisibility(View.VISIBLE);
        rightIconCenter.setVisibility(View.VISIBLE);
        rightIconCenter.setImageResource(imgId);
        rightTextCenter.setVisibility(View.GONE);
    }

    /**
     * 设置右侧left图片
     *
     */
    public void setRightLeftIcon(int imgId) {
        // Same swap for the right-left slot: container shown, icon set and made visible, text
        // hidden.
        rightLeftContainer.setVisibility(View.VISIBLE);
        rightIconLeft.setVisibility(View.VISIBLE);
        rightIconLeft.setImageResource(imgId);
        rightTextLeft.setVisibility(View.GONE);
    }

    /**
     * 是否显示右侧中间
     */
    public void isShowRightCenter(boolean bln) {
        if (bln) {
            // Toggles just the container, the same one init hides when this slot has neither text
            // nor icon.
            rightCenterContainer.setVisibility(View.VISIBLE);
        } else {
            rightCenterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右侧left
     */
    public void isShowRightLeft(boolean bln) {
        if (bln) {
            // Toggles just the right-left container, matching how init controls this slot.
            rightLeftContainer.setVisibility(View.VISIBLE);
        } else {
            rightLeftContainer.setVisibility(View.GONE);
        }
    }

    /*----------------------------监听----------------------------*/
    /**
     * 标题栏点击监听
     */
    public interface OnTitleClickListener {
        /**
         * Receives the clicked view from whichever slot's setter registered the listener.
         */
        public void onClick(View view);
    }
}
