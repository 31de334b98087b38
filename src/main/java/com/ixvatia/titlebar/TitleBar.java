/*
 * Builds a title bar from a RelativeLayout with left, middle and right slot layouts and an
 * optional bottom line, all inflated from title_bar_root_layout into this FrameLayout. Settings
 * live in public fields, filled from XML attributes by the constructors or copied from a
 * TitleBarBuilder by setTitleBarBuilder, and refresh rebuilds the bar from them. refresh either
 * swaps the whole bar for one custom view, or sets the line, rewrites the slots' RelativeLayout
 * rules when a left, middle or right mode is chosen, fills each slot from a custom view, a layout
 * id or a default template, and paints the background. Field changes only show after the next
 * refresh.
 */
package com.ixvatia.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixvatia.titlebar.template.TitleBarTemplateText;
import com.ixvatia.titlebar.template.TitleLeftTemplateBack;
import com.ixvatia.titlebar.template.TitleMiddleTemplate;

/**
 * 通用 TitleBar
 */
public class TitleBar extends FrameLayout {
    /**
     * Parent RelativeLayout of the three slot layouts; applyMode rewrites its children's rules and
     * applyBackground paints it with backgroundColor.
     */
    public RelativeLayout titleLayout;
    public LinearLayout middleLayout, leftLayout, rightLayout;
    public View lineView, customView;
    /**
     * Filled from the title_bar_line_color resource only by the attribute constructor; the
     * one-argument constructor leaves it 0 until a builder sets a color. setShowLine applies it on
     * every call with show true.
     */
    public int lineColor;
    //是否显示底部线条
    public boolean showLine = false;
    //左边视图
    public View leftCustomView;
    //左边视图所在布局的可见性
    public int leftVisibility;
    //是否需要使用自带的左边返回视图
    public boolean useDefaultLeftBack;
    //左边视图点击事件
    public OnClickListener leftClickListener;
    //中间视图
    public String titleName;
    public View middleCustomView;
    public int titleTextColor;
    /**
     * Size in pixels handed to the middle template; a builder value replaces it only when greater
     * than minTextSize.
     */
    public float titleTextSize;
    //中间视图所在布局的可见性
    public int middleVisibility;
    //中间视图点击事件
    public OnClickListener middleClickListener;
    //右边视图
    public String rightLabelName;
    public int rightTextColor;
    public float rightTextSize;
    //右边视图所在布局的可见性
    public int rightVisibility;
    public View rightCustomView;
    public OnClickListener rightClickListener;
    /**
     * Painted onto titleLayout, not onto this FrameLayout, which inflateViews sets to transparent.
     * Every builder call overwrites it, with transparent as the builder's default.
     */
    public int backgroundColor;
    //各布局自定义视图资源
    public int leftCustomViewId = -1, middleCustomViewId = -1, rightCustomViewId = -1;
    //标题布局模式
    public int barMode = MODE_AUTO;
    /**
     * Copied from the builder on every setTitleBarBuilder call; while true, initRight empties the
     * right slot and returns before any custom view or template is built.
     */
    public boolean rightCleared = false;
    /**
     * Applied to middleLayout once in inflateViews; only the attribute constructor reads it from
     * XML, so the one-argument constructor keeps CENTER.
     */
    public int middleGravity = Gravity.CENTER;

    /**
     * Values for barMode. Any value other than MODE_AUTO makes refresh call applyMode, while
     * MODE_AUTO keeps the rules from the layout file. These are non-final statics, so every bar
     * reads the same values.
     */
    public static int MODE_LEFT = 0;

    public static int MODE_MIDDLE = 1;

    public static int MODE_RIGHT = 2;

    public static int MODE_AUTO = -1;

    //文字大小需大于该值才会被应用
    public static float minTextSize;

    /**
     * Reads no attributes, so the fields keep their Java defaults: the three visibilities are 0,
     * which equals View.VISIBLE, and useDefaultLeftBack is false. With no custom view, initLeft
     * therefore hides the left slot and sets leftVisibility to INVISIBLE, while the middle and
     * right slots get templates built from a null title and a null label.
     */
    public TitleBar(Context context) {
        super(context);
        // 标题文字默认颜色
        titleTextColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        // 标题文字默认大小
        titleTextSize = (int) getResources().getDimension(R.dimen.title_bar_defaul_titlesize);
        // Must run after the defaults above, since it ends in refresh, which builds the slots from
        // these fields.
        inflateViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each visibility attribute maps true to VISIBLE and false to INVISIBLE, never GONE, so the
     * GONE test in hasLeft, hasMiddle and hasRight can only fire after a builder supplies GONE.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 将布局申明的参数解析赋值
        TypedArray tta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        // 背景颜色
        backgroundColor = tta.getColor(R.styleable.TitleBar_title_titleBackgroundColor, 0);
        // 是否显示默认的线条
        showLine = tta.getBoolean(R.styleable.TitleBar_title_showUnderline, false);
        // 线条颜色
        lineColor = ContextCompat.getColor(context, R.color.title_bar_line_color);
        // 左边默认的可见性
        leftVisibility = tta.getBoolean(R.styleable.TitleBar_title_leftViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        // 是否需要默认的左边返回键
        useDefaultLeftBack = tta.getBoolean(R.styleable.TitleBar_title_useDefaultLeftBackView, true);
        // -1 stands for no custom layout; hasLeft and initLeft test the id with >= 0.
        leftCustomViewId = tta.getResourceId(R.styleable.TitleBar_title_leftCustomView, -1);
        // 中间默认的可见性
        middleVisibility = tta.getBoolean(R.styleable.TitleBar_title_middleViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        // 中间文字
        titleName = tta.getString(R.styleable.TitleBar_title_titleName);
        int titleDefaultSize = (int) getResources().getDimension(R.dimen.title_bar_defaul_titlesize);
        // getDimension returns a float that the cast truncates, while getDimensionPixelSize is
        // used when the attribute is present; for example, a resource of 17.6px gives a default of
        // 17.
        titleTextSize = tta.getDimensionPixelSize(R.styleable.TitleBar_title_titleFontSize, titleDefaultSize);
        int titleDefaultColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        titleTextColor = tta.getColor(R.styleable.TitleBar_title_titleFontColor, titleDefaultColor);
        middleCustomViewId = tta.getResourceId(R.styleable.TitleBar_title_titleCustomView, -1);
        // Read before inflateViews so that inflateViews can apply it to middleLayout.
        middleGravity = tta.getInt(R.styleable.TitleBar_title_middle_layout_gravity, Gravity.CENTER);
        // 右边默认的可见性
        rightVisibility = tta.getBoolean(R.styleable.TitleBar_title_rightViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        // 右边文字
        rightLabelName = tta.getString(R.styleable.TitleBar_title_rightLableName);
        int rightDefaultSize = (int) getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize);
        rightTextSize = tta.getDimensionPixelSize(R.styleable.TitleBar_title_rightLableFontSize, rightDefaultSize);
        int rightDefaultColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        rightTextColor = tta.getColor(R.styleable.TitleBar_title_rightlableFontColor, rightDefaultColor);
        rightCustomViewId = tta.getResourceId(R.styleable.TitleBar_title_rightCustomView, -1);
        // Recycled before inflateViews; every value needed later has already been copied into
        // fields.
        tta.recycle();
        inflateViews();
    }

    /**
     * Inflates the root layout into this view so the lookups below find the slot layouts, and runs
     * refresh last because refresh needs all of these references.
     */
    public final void inflateViews() {
        // 背景色设置默认为透明
        setBackgroundColor(Color.TRANSPARENT);
        // 加载布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_root_layout, this);
        // 获取标题部分
        titleLayout = findViewById(R.id.rl_title);
        // 获取左边按钮部分
        leftLayout = findViewById(R.id.title_bar_left_ll);
        // 获取右边按钮部分
        rightLayout = findViewById(R.id.title_bar_right_ll);
        // 获取中间文字部分
        middleLayout = findViewById(R.id.title_bar_middle_ll);
        middleLayout.setGravity(middleGravity);
        // 获取默认的线条
        lineView = findViewById(R.id.title_line);
        // 初始化各视图
        refresh();
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public final boolean hasLeft() {
        // A side counts as present when its visibility field is not GONE and it either has a
        // custom layout id or already holds children. Example: INVISIBLE with one child gives
        // true; GONE with children gives false. The child count is whatever the last refresh left.
        return (leftVisibility != GONE) && (leftCustomViewId >= 0 || leftLayout.getChildCount() > 0);
    }

    public final boolean hasMiddle() {
        return (middleVisibility != GONE) && (middleCustomViewId >= 0 || middleLayout.getChildCount() > 0);
    }

    public final boolean hasRight() {
        return (rightVisibility != GONE) && (rightCustomViewId >= 0 || rightLayout.getChildCount() > 0 );
    }

    /**
     * 移除布局上所有子view
     */
    public final void clearChildren(ViewGroup layout) {
        // Does nothing for a null or already empty layout.
        if (layout != null && layout.getChildCount() > 0) {
            //移除布局上所有子view
            layout.removeAllViews();
        }
    }

    /**
     * 移除右边布局上所有子view
     */
    public void clearRightLayout () {
        // Dropping the stored custom view means a later refresh with rightCleared false rebuilds
        // the right slot from rightCustomViewId or the text template.
        rightCustomView = null;
        if (rightLayout != null) rightLayout.removeAllViews();
    }


    /**
     * 显示自定义视图
     */
    public void showCustomView(final View customView, int gravity) {
        if (customView != null) {
            // removeAllViews removes every child of this FrameLayout, including the inflated title
            // layout, so the custom view replaces the whole bar while the slot fields keep
            // pointing at the removed views.
            removeAllViews();
            // LayoutParams here resolves to FrameLayout.LayoutParams, whose gravity places the
            // view inside this bar.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            customView.setLayoutParams(lp);
            addView(customView);
        }
    }

    /**
     * 设置左边视图显示内容内容
     *
     * @param leftView   要显示的视图
     * @param visibility 左边布局的可见性
     */
    public void setLeftContent(final View leftView, int visibility) {
        // Visibility is applied before any check, so a null view still shows or hides the slot;
        // initLeft uses this to hide the left slot.
        if (leftLayout != null)
            leftLayout.setVisibility(visibility);
        // Content is only replaced when a view is given and the slot is VISIBLE; otherwise the
        // existing children stay.
        if (leftLayout == null || leftView == null || visibility != View.VISIBLE)
            return;
        clearChildren(leftLayout);
        leftLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftLayout.addView(leftView);
        leftLayout.setTag(true);
    }

    /**
     * 设置中间视图显示内容内容
     *
     * @param middleView 要显示的视图
     * @param visibility 中间布局的可见性
     */
    public void setMiddleContent(final View middleView, int visibility) {
        // Same early checks as the left slot; only a visible, non-null view reaches
        // setMiddleContentWithGravity, with gravity fixed at CENTER.
        if (middleLayout != null)
            middleLayout.setVisibility(visibility);
        if (middleLayout == null || middleView == null || visibility != View.VISIBLE)
            return;
        setMiddleContentWithGravity(middleView, visibility, Gravity.CENTER);
    }

    /**
     * 设置中间布局显示内容及模式, 必须先设置mode
     *
     * @param middleView 要显示的视图
     * @param visibility 中间布局的可见性
     */
    public void setMiddleContentWithGravity(final View middleView, int visibility, int gravity) {
        if (middleLayout != null)
            middleLayout.setVisibility(visibility);
        // Unlike setMiddleContent, it adds the view whatever the visibility, so an invisible or
        // gone slot can still receive content.
        if (middleLayout == null || middleView == null)
            return;
        clearChildren(middleLayout);
        // Params are only created when the view has none, so params set by the caller are kept. In
        // MODE_MIDDLE the view fills the slot's width; in other modes it wraps its content.
        if (middleView.getLayoutParams() == null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            (barMode == MODE_MIDDLE) ?
                                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT : android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            middleView.setLayoutParams(params);
        }
        middleLayout.addView(middleView);
        middleLayout.setTag(true);
    }

    /**
     * 设置右边视图显示内容内容
     *
     * @param rightView  要显示的视图
     * @param visibility 右边布局的可见性
     */
    public void setRightContent(final View rightView, int visibility) {
        if (rightLayout != null)
            rightLayout.setVisibility(visibility);
        // Same early checks as the left slot; a visible, non-null view goes to
        // setRightContentWithGravity.
        if (rightLayout == null || rightView == null || visibility != View.VISIBLE)
            return;
        setRightContentWithGravity(rightView, visibility, Gravity.CENTER);
    }

    /**
     * 设置右边布局显示内容
     *
     * @param rightView  要显示的视图
     * @param visibility 右边布局的可见性
     */
    public void setRightContentWithGravity(final View rightView, int visibility, int gravity) {
        // Uses rightLayout without a null check, so it relies on inflateViews having run.
        rightLayout.setVisibility(visibility);
        if (rightView == null)
            return;
        clearChildren(rightLayout);
        // Always replaces the view's params, unlike the middle slot: width wraps content and
        // height matches the slot.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = gravity;
        rightView.setLayoutParams(lp);
        rightLayout.addView(rightView);
        rightLayout.setTag(true);
    }

    /**
     * The add custom right layout
     *
     * @see #setTitleBarBuilder(TitleBarBuilder)
     * @param rightView The custom right layout
     */
    public void setRight(final View rightView) {
        // Forces the right slot VISIBLE when a view is given; a null view or missing slot leaves
        // everything as it is.
        if (rightView != null && this.rightLayout != null) {
            setRightContentWithGravity(rightView, View.VISIBLE, Gravity.CENTER);
        }
    }

    /**
     * The set show divider
     *
     * @see #setTitleBarBuilder(TitleBarBuilder)
     * @param show true, show the divider. Otherwise, don't show
     */
    public void setShowLine(boolean show) {
        if (lineView == null)
            return;
        if (show) {
            // Recolors on every call, so a line color set later by a builder shows on the next
            // refresh.
            lineView.setBackgroundColor(lineColor);
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }


    /**
     * The set title bar builder
     *
     * @param builder The title bar builder
     */
    public void setTitleBarBuilder(TitleBarBuilder builder) {
        // A builder with no custom view leaves any earlier one in place, so once a custom view is
        // stored every later refresh shows it instead of the slots.
        if (TitleBarBuilder.getCustomView(builder) != null) this.customView = TitleBarBuilder.getCustomView(builder);
        // A builder mode of MODE_AUTO keeps the current barMode, so a bar cannot be switched back
        // to MODE_AUTO this way.
        if (MODE_AUTO != TitleBarBuilder.getMode(builder)) {
            this.barMode = TitleBarBuilder.getMode(builder);
        }
        // 是否显示底部线条
        this.showLine = TitleBarBuilder.getShowLine(builder);
        // 设置线条的颜色
        if (TitleBarBuilder.isLineColorSet(builder)) {
            this.lineColor = TitleBarBuilder.getLineColor(builder);
        }
        // 设置左边的默认可见性
        if (TitleBarBuilder.getLeftVisibility(builder) >= 0) {
            // The builder's visibilities default to VISIBLE, which passes the >= 0 test, so each
            // call overwrites the bar's visibility unless a negative value was set; this also
            // undoes the INVISIBLE that initLeft may have stored.
            this.leftVisibility = TitleBarBuilder.getLeftVisibility(builder);
        }
        //如果左边点击事件存在，则侦听左边点击事件
        if (TitleBarBuilder.getLeftClickListener(builder) != null) {
            this.leftClickListener = TitleBarBuilder.getLeftClickListener(builder);
        }
        // Overwritten on every call; the builder default is true, so the back template comes back
        // unless it is turned off.
        useDefaultLeftBack = TitleBarBuilder.isUseDefaultLeftBack(builder);
        //如果左边视图存在，替换左边视图
        if (TitleBarBuilder.getLeftCustomView(builder) != null) {
            this.leftCustomView = TitleBarBuilder.getLeftCustomView(builder);
        }
        //设置中间标题名称
        if (TitleBarBuilder.getTitleName(builder) != null) {
            this.titleName = TitleBarBuilder.getTitleName(builder);
        }
        // 设置中间的默认可见性
        if (TitleBarBuilder.getMiddleVisibility(builder) >= 0) {
            this.middleVisibility = TitleBarBuilder.getMiddleVisibility(builder);
        }
        //如果中间部分的点击事件存在，侦听点击事件
        if (TitleBarBuilder.getMiddleClickListener(builder) != null) {
            this.middleClickListener = TitleBarBuilder.getMiddleClickListener(builder);
        }
        // 设置中间标题文字样式
        if (TitleBarBuilder.getTitleTextSize(builder) > minTextSize) {
            // Builder sizes and minTextSize both default to 0, so an unset size fails the > test
            // and the current size stays; for example, 18 replaces it and 0 does not.
            this.titleTextSize = TitleBarBuilder.getTitleTextSize(builder);
        }
        if (TitleBarBuilder.isTitleTextColorSet(builder)) {
            // The Set flag lets an explicit color of 0 be applied, which a test on the value alone
            // could not tell apart from unset.
            this.titleTextColor = TitleBarBuilder.getTitleTextColor(builder);
        }
        // 设置背景颜色
        this.backgroundColor = TitleBarBuilder.getBackgroundColor(builder);

        //如果中间部分自定义视图存在，替换自定义视图
        if (TitleBarBuilder.getMiddleCustomView(builder) != null) {
            this.middleCustomView = TitleBarBuilder.getMiddleCustomView(builder);
        }
        //设置右边的默认可见性
        if (TitleBarBuilder.getRightVisibility(builder) >= 0) {
            this.rightVisibility = TitleBarBuilder.getRightVisibility(builder);
        }
        if (!TextUtils.isEmpty(TitleBarBuilder.getRightLabelName(builder))) {
            // A null or empty label keeps the current one, so a label cannot be cleared through
            // the builder.
            this.rightLabelName = TitleBarBuilder.getRightLabelName(builder);
        }
        if (TitleBarBuilder.getRightTextSize(builder) > minTextSize) {
            this.rightTextSize = TitleBarBuilder.getRightTextSize(builder);
        }
        if (TitleBarBuilder.isRightTextColorSet(builder)) {
            this.rightTextColor = TitleBarBuilder.getRightTextColor(builder);
        }
        //如果右边部分的点击事件存在，侦听点击事件
        if (TitleBarBuilder.getRightClickListener(builder) != null) {
            this.rightClickListener = TitleBarBuilder.getRightClickListener(builder);
        }
        //如果右边部分自定义视图存在，替换自定义视图
        if (TitleBarBuilder.getRightCustomView(builder) != null) {
            this.rightCustomView = TitleBarBuilder.getRightCustomView(builder);
        }
        // Any right-side builder setter called after clearRight() resets this flag to false, so
        // the last of those calls decides.
        rightCleared = TitleBarBuilder.isClearRight(builder);
        //重置各布局的视图
        refresh();
    }

    /**
     * 重置各布局的视图
     */
    public final void refresh() {
        // A stored custom view takes over the whole bar and skips line, slots, mode and
        // background. Otherwise both branches run the same steps, the non-auto branch adding
        // applyMode after the line.
        if (this.customView != null) {
            setCustom(customView);
        } else if (barMode == MODE_AUTO) { // 默认模式
            //设置底部线是否可见
            setShowLine(showLine);
            //重置左边部分的视图
            initLeft();
            //重置中间部分的视图
            initMiddle();
            //重置右边部分的视图
            initRight();
            //设置背景
            applyBackground();
        } else {
            //设置底部线是否可见
            setShowLine(showLine);
            // Runs before initLeft, initMiddle and initRight, so hasLeft, hasMiddle and hasRight
            // see the children left by the previous refresh plus any custom layout id.
            applyMode();
            //重置左边部分的视图
            initLeft();
            //重置中间部分的视图
            initMiddle();
            //重置右边部分的视图
            initRight();
            //设置背景
            applyBackground();
        }
    }

    /**
     * 显示自定义视图
     *
     * @param customView 要显示的自定义视图
     */
    public void setCustom(final View customView) {
        // 显示自定义视图，默认为居中显示。其它位置请调用showCustomView(View, int)
        if (customView != null) showCustomView(customView, Gravity.CENTER);
    }

    /**
     * 应用模式，在设置显示模式为左、中、右后生效。
     */
    public final void applyMode() {
        // Rules from an earlier mode are reset to the layout file's first. A mode takes effect
        // only if its own side has content; otherwise no new rules are added.
        clearModeRules(leftLayout);
        clearModeRules(middleLayout);
        clearModeRules(rightLayout);
        if (barMode == MODE_LEFT && hasLeft()) {
            applyLeftMode();
        } else if (barMode == MODE_MIDDLE && hasMiddle()) {
            applyMiddleMode();
        } else if (barMode == MODE_RIGHT && hasRight()) {
            applyRightMode();
        }
    }

    /**
     * Removes LEFT_OF and RIGHT_OF from the slot and resets its parent-edge rules: left keeps only
     * ALIGN_PARENT_LEFT, right only ALIGN_PARENT_RIGHT, middle neither. The cast assumes each slot
     * sits directly in a RelativeLayout.
     */
    private void clearModeRules(View view) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // addRule with 0 as the subject clears that rule.
        p.addRule(RelativeLayout.LEFT_OF, 0);
        p.addRule(RelativeLayout.RIGHT_OF, 0);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, view == leftLayout ? RelativeLayout.TRUE : 0);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, view == rightLayout ? RelativeLayout.TRUE : 0);
        view.setLayoutParams(p);
    }

    /**
     * The left slot grows toward whatever sits on its right. With all three present, right hugs
     * the parent's right edge, middle sits LEFT_OF right, and left is pinned to the parent's left
     * and LEFT_OF middle.
     */
    public final void applyLeftMode() {
        // step1: 右边靠父布局右侧
        if (hasRight()) {
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightLayout.getId());
            rightLayout.setLayoutParams(r);
        }
        // step2: 中间在右边的左侧，没有右边时靠父布局右侧
        int rule = hasRight() ? RelativeLayout.LEFT_OF : RelativeLayout.ALIGN_PARENT_RIGHT;
        // With left and middle but no right, middle gets ALIGN_PARENT_RIGHT and left below ends
        // LEFT_OF middle, so left spans from the parent's left edge to middle.
        int anchor = hasRight() ? rightLayout.getId() : hasMiddle() ? middleLayout.getId() : RelativeLayout.RIGHT_OF;
        if (hasMiddle()) {
            RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
            m.addRule(rule, anchor);
            middleLayout.setLayoutParams(m);
        }
        // step3: 左边靠父布局左侧，并延伸到中间或右边的左侧
        rule = hasMiddle() || hasRight() ? RelativeLayout.LEFT_OF : RelativeLayout.ALIGN_PARENT_RIGHT;
        // Left's right-hand neighbour is middle if present, else right; with neither, left gets
        // ALIGN_PARENT_RIGHT as well.
        anchor = hasMiddle() ? middleLayout.getId() : hasRight() ? rightLayout.getId() : leftLayout.getId();
        if (hasLeft()) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, leftLayout.getId());
            l.addRule(rule, anchor);
            leftLayout.setLayoutParams(l);
        }
    }

    /**
     * Left and right hug the parent's edges and middle gets RIGHT_OF left and LEFT_OF right, so it
     * takes the space between them.
     */
    public final void applyMiddleMode() {
        // step1: 右边靠父布局右侧
        if (hasRight()) {
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightLayout.getId());
            rightLayout.setLayoutParams(r);
        }
        // step2: 左边靠父布局左侧
        if (hasLeft()) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, leftLayout.getId());
            leftLayout.setLayoutParams(l);
        }
        // step3: 中间位于左边的右侧、右边的左侧
        if (hasMiddle()) {
            RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
            // Both anchors are added whether or not the side slots have content.
            m.addRule(RelativeLayout.RIGHT_OF, leftLayout.getId());
            m.addRule(RelativeLayout.LEFT_OF, rightLayout.getId());
            middleLayout.setLayoutParams(m);
        }
    }

    /**
     * Mirrors applyLeftMode: the right slot grows leftward toward its nearest neighbour.
     */
    public final void applyRightMode() {
        // step1: 左边靠父布局左侧
        if (hasLeft()) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, leftLayout.getId());
            leftLayout.setLayoutParams(l);
        }
        // step2: 中间在左边的右侧，没有左边时靠父布局左侧
        int rule = hasLeft() ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT;
        int anchor = hasLeft() ? leftLayout.getId() : hasMiddle() ? middleLayout.getId() : RelativeLayout.RIGHT_OF;
        if (hasMiddle()) {
            RelativeLayout.LayoutParams m = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
            m.addRule(rule, anchor);
            middleLayout.setLayoutParams(m);
        }
        // step3: 右边靠父布局右侧，并延伸到中间或左边的右侧
        rule = hasMiddle() || hasLeft() ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT;
        // With left and right but no middle, right gets RIGHT_OF left beside ALIGN_PARENT_RIGHT,
        // spanning from left's edge to the parent's right edge; with neither neighbour it gets
        // ALIGN_PARENT_LEFT as well.
        anchor = hasMiddle() ? middleLayout.getId() : hasLeft() ? leftLayout.getId() : rightLayout.getId();
        if (hasRight()) {
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
            r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rightLayout.getId());
            r.addRule(rule, anchor);
            rightLayout.setLayoutParams(r);
        }
    }

    /**
     * 设置左边部分的视图，如果用自定义的左边视图有值，则用该视图显示，否则
     * 根据是否需要显示默认的左边返回键来加载不同的视图
     */
    public final void initLeft() {
        View left = null;
        if (leftCustomViewId >= 0) {
            // The id is inflated on every call, but the result is only kept while leftCustomView
            // is null, so a view from the builder takes precedence and the first inflated view is
            // reused by later refreshes.
            left = LayoutInflater.from(getContext()).inflate(leftCustomViewId, null);
        }

        if (leftCustomView == null && left != null) {
            leftCustomView = left;
        }
        if (leftVisibility == View.VISIBLE) {
            // Order of choice when visible: the default back template when it is enabled and no
            // custom view exists, then the custom view, else the slot is hidden.
            if (useDefaultLeftBack && leftCustomView == null) {
                this.setLeft(new TitleLeftTemplateBack(getContext(), leftClickListener));
            } else {
                // In the hidden case leftVisibility itself becomes INVISIBLE, so later refreshes
                // keep the slot hidden until a builder supplies a visibility again.
                if (leftCustomView != null) {
                    this.setLeft(leftCustomView);
                } else {
                    // 没有可显示的内容，左边设为不可见
                    this.setLeftContent(null, leftVisibility = View.INVISIBLE);
                }
            }
        } else {
            //直接设置其可见性
            this.setLeftContent(null, leftVisibility);
        }
    }

    /**
     * 设置中间部分的视图，如果中间部分的自定义视图有值，则用该视图显示，否则就用不同
     * 的风格来显示中间文字
     */
    public final void initMiddle() {
        View middle = null;
        if (middleCustomViewId >= 0) {
            // As on the left, the inflated view is kept only when no middle custom view is stored.
            middle = LayoutInflater.from(getContext()).inflate(middleCustomViewId, null);
        }
        if (middleCustomView == null && middle != null) {
            middleCustomView = middle;
        }
        if (middleVisibility == View.VISIBLE) {
            // With no custom view, the title template is rebuilt on every refresh from titleName,
            // size, color and listener.
            if (middleCustomView == null) {
                this.setMiddle(new TitleMiddleTemplate(getContext(), titleName, titleTextSize, titleTextColor, middleClickListener));
            } else {
                this.setMiddle(middleCustomView);
            }
        } else {
            //直接设置其可见性
            this.setMiddleContent(null, middleVisibility);
        }
    }

    /**
     * 应用背景色
     */
    public final void applyBackground() {
        titleLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置右边部分的视图，已清空时直接移除右边内容；如果右边的自定义视图不为空则用该视图显示，
     * 否则用右边的文字样式显示
     */
    public final void initRight() {
        // A cleared right slot keeps its current visibility; only its children and stored custom
        // view are removed.
        if (rightCleared) {
            clearRightLayout();
            return;
        }
        View right = null;
        if (rightCustomViewId >= 0) {
            // The inflated view is kept only if no right custom view is stored, as on the left and
            // middle.
            right = LayoutInflater.from(getContext()).inflate(rightCustomViewId, null);
        }
        if (rightCustomView == null && right != null) {
            rightCustomView = right;
        }

        if (rightVisibility == View.VISIBLE) {// 右边的默认可见性
            if (rightCustomView == null) {
                // Goes through setRight, so the template lands with centered gravity and the slot
                // forced visible.
                this.setRight(new TitleBarTemplateText(getContext(), rightLabelName, rightTextSize, rightTextColor, rightClickListener));
            } else {
                this.setRight(rightCustomView);
            }
        } else {
            this.setRightContent(null, rightVisibility);
        }
    }

    /**
     * The set left custom view
     * <p>深度定制，结合{@link #setTitleBarBuilder(TitleBarBuilder)}用法</p>
     * @see #setLeftContent(View, int)
     * @param leftView The left custom view
     */
    public void setLeft(final View leftView) {
        // Forces the left slot VISIBLE and replaces its children.
        setLeftContent(leftView, View.VISIBLE);
    }

    /**
     * The set middle custom view
     * <p>深度定制，结合{@link #setTitleBarBuilder(TitleBarBuilder)}用法</p>
     * @see #setMiddleContent(View, int)
     * @param middleView The middle custom view
     */
    public void setMiddle(final View middleView) {
        // Bypasses setMiddleContent's checks and always centers; the slot is made visible.
        setMiddleContentWithGravity(middleView, View.VISIBLE, Gravity.CENTER);
    }

    /**
     * The title bar builder <p>快速构建TitleBar</p>
     */
    public final static class TitleBarBuilder {

        /**
         * Public fields that setTitleBarBuilder reads through the static getters below; each
         * setter returns this for chaining.
         */
        public boolean showLine = false;

        public int lineColor;

        public boolean lineColorSet;

        public int leftVisibility = View.VISIBLE;

        public View leftCustomView;

        public View.OnClickListener leftClickListener;

        public boolean useDefaultLeftBack = true;

        public String titleName;

        /**
         * 0 by default; a size only takes effect when above TitleBar.minTextSize.
         */
        public float titleTextSize;

        public int titleTextColor;

        public boolean titleTextColorSet;

        public int middleVisibility = View.VISIBLE;

        /**
         * Always copied to the bar, so a builder that never sets a color makes the background
         * transparent.
         */
        public int backgroundColor = Color.TRANSPARENT;

        public View middleCustomView;

        public View.OnClickListener middleClickListener;

        public int rightVisibility = View.VISIBLE;

        public String rightLabelName;

        public float rightTextSize;

        public int rightTextColor;

        public boolean rightTextColorSet;

        public View rightCustomView;

        public View.OnClickListener rightClickListener;

        /**
         * When non-null, refresh shows only this view, centered by setCustom.
         */
        public View customView;

        public int mode = MODE_AUTO;
        /**
         * Reset to false by every right-side setter; only clearRight() sets it.
         */
        public boolean clearRight = false;


        public TitleBarBuilder() {

        }

        /**
         * Whether to display bottom divider line.
         *
         * @param showLine true, show the divider.Otherwise, don't show
         */
        public TitleBarBuilder setShowLine2(boolean showLine) {
            // Always copied to the bar, so a builder that leaves it unset hides the line.
            this.showLine = showLine;
            return this;
        }

        /**
         * The set the left custom view.
         *
         * @param leftCustomView The left custom view
         */
        public TitleBarBuilder setLeftCustomView(View leftCustomView) {
            this.leftCustomView = leftCustomView;
            return this;
        }

        /**
         * The set the left layout click listener
         *
         * @param leftClickListener The button click listener
         */
        public TitleBarBuilder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        /**
         * The set the left layout visibility
         *
         * @param visibility is this layout visible
         */
        public TitleBarBuilder setLeftVisibility(int visibility) {
            this.leftVisibility = visibility;
            return this;
        }

        /**
         * The set right text content.
         *
         * @param rightLabelName The text content
         */
        public TitleBarBuilder setRightLabelName(String rightLabelName) {
            clearRight = false;
            this.rightLabelName = rightLabelName;
            return this;
        }

        /**
         * The set the text color.
         *
         * @param textColor The text color
         */
        public TitleBarBuilder setRightTextColor(int textColor) {
            clearRight = false;
            this.rightTextColor = textColor;
            rightTextColorSet = true;
            return this;
        }

        /**
         * The set right text size.
         *
         * @param textSize The text size
         */
        public TitleBarBuilder setRightTextSize(float textSize) {
            clearRight = false;
            this.rightTextSize = textSize;
            return this;
        }

        /**
         * The set right custom view.
         *
         * @param rightCustomView The right layout custom view
         */
        public TitleBarBuilder setRightCustomView(View rightCustomView) {
            this.clearRight = false;
            this.rightCustomView = rightCustomView;
            return this;
        }

        /**
         * The set right click listener.
         *
         * @param rightClickListener The right layout click listener
         */
        public TitleBarBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            this.clearRight = false;
            this.rightClickListener = rightClickListener;
            return this;
        }

        /**
         * The right layout visibility
         *
         * @param visibility {@link View#VISIBLE} or {@link View#GONE}
         */
        public TitleBarBuilder setRightVisibility(int visibility) {
            this.clearRight = false;
            rightVisibility = visibility;
            return this;
        }

        /**
         * The set title bar mode
         *
         * @param mode title bar mode
         */
        public TitleBarBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * The title layout background color
         *
         * @param color The background color
         */
        public TitleBarBuilder setBackgroundColor2(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * The set custom view
         *
         * @param customView The title bar custom view
         */
        public TitleBarBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Configure the title text.
         *
         * @param name The title text
         */
        public TitleBarBuilder setTitleName(String name) {
            this.titleName = name;
            return this;
        }

        /**
         * The set the text color.
         *
         * @param color The text color
         */
        public TitleBarBuilder setTitleTextColor(int color) {
            this.titleTextColor = color;
            titleTextColorSet = true;
            return this;
        }

        /**
         * The set title text size.
         *
         * @param size The text size
         */
        public TitleBarBuilder setTitleTextSize(float size) {
            this.titleTextSize = size;
            return this;
        }

        /**
         * The set middle custom view
         *
         * @param middleCustomView The middle layout custom view
         */
        public TitleBarBuilder setMiddleCustomView(View middleCustomView) {
            this.middleCustomView = middleCustomView;
            return this;
        }

        /**
         * The set the middle layout click listener
         *
         * @param middleClickListener The button click listener
         */
        public TitleBarBuilder setMiddleClickListener(View.OnClickListener middleClickListener) {
            this.middleClickListener = middleClickListener;
            return this;
        }

        /**
         * The set the middle layout visibility
         *
         * @param visibility {@link View#VISIBLE} or {@link View#GONE}
         */
        public TitleBarBuilder setMiddleVisibility(int visibility) {
            this.middleVisibility = visibility;
            return this;
        }

        /**
         * The set divider line color
         *
         * @param color The color value
         */
        public TitleBarBuilder setLineColor(int color) {
            // Sets the flag so the color is applied even when it is 0.
            this.lineColor = color;
            lineColorSet = true;
            return this;
        }

        /**
         * Whether to use the default back view on the left
         *
         * @param isUseDefaultLeftBack true to use the default back view
         */
        public TitleBarBuilder setUseDefaultLeftBack(boolean isUseDefaultLeftBack) {
            this.useDefaultLeftBack = isUseDefaultLeftBack;
            return this;
        }

        /**
         * Call after any right-side setters, since a later setter resets the flag.
         */
        public TitleBarBuilder clearRight() {
            this.clearRight = true;
            return this;
        }

        /**
         * The static getters return the builder's fields unchanged; setTitleBarBuilder reads every
         * value through them.
         */
        public static boolean getShowLine(TitleBarBuilder builder) {
            return builder.showLine;
        }

        public static int getLineColor(TitleBarBuilder builder) {
            return builder.lineColor;
        }

        public static boolean isLineColorSet(TitleBarBuilder builder) {
            return builder.lineColorSet;
        }

        public static int getLeftVisibility(TitleBarBuilder builder) {
            return builder.leftVisibility;
        }

        public static View getLeftCustomView(TitleBarBuilder builder) {
            return builder.leftCustomView;
        }

        public static OnClickListener getLeftClickListener(TitleBarBuilder builder) {
            return builder.leftClickListener;
        }

        public static boolean isUseDefaultLeftBack(TitleBarBuilder builder) {
            return builder.useDefaultLeftBack;
        }

        public static String getTitleName(TitleBarBuilder builder) {
            return builder.titleName;
        }

        public static float getTitleTextSize(TitleBarBuilder builder) {
            return builder.titleTextSize;
        }

        public static int getTitleTextColor(TitleBarBuilder builder) {
            return builder.titleTextColor;
        }

        public static boolean isTitleTextColorSet(TitleBarBuilder builder) {
            return builder.titleTextColorSet;
        }

        public static int getMiddleVisibility(TitleBarBuilder builder) {
            return builder.middleVisibility;
        }

        public static int getBackgroundColor(TitleBarBuilder builder) {
            return builder.backgroundColor;
        }

        public static View getMiddleCustomView(TitleBarBuilder builder) {
            return builder.middleCustomView;
        }

        public static OnClickListener getMiddleClickListener(TitleBarBuilder builder) {
            return builder.middleClickListener;
        }

        public static int getRightVisibility(TitleBarBuilder builder) {
            return builder.rightVisibility;
        }

        public static String getRightLabelName(TitleBarBuilder builder) {
            return builder.rightLabelName;
        }

        public static float getRightTextSize(TitleBarBuilder builder) {
            return builder.rightTextSize;
        }

        public static int getRightTextColor(TitleBarBuilder builder) {
            return builder.rightTextColor;
        }

        public static boolean isRightTextColorSet(TitleBarBuilder builder) {
            return builder.rightTextColorSet;
        }

        public static View getRightCustomView(TitleBarBuilder builder) {
            return builder.rightCustomView;
        }

        public static OnClickListener getRightClickListener(TitleBarBuilder builder) {
            return builder.rightClickListener;
        }

        public static View getCustomView(TitleBarBuilder builder) {
            return builder.customView;
        }

        public static int getMode(TitleBarBuilder builder) {
            return builder.mode;
        }

        /**
         * Read once per setTitleBarBuilder call and copied to rightCleared.
         */
        public static boolean isClearRight(TitleBarBuilder builder) {
            return builder.clearRight;
        }
    }
}
