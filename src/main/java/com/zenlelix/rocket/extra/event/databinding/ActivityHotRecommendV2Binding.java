/*
 * Holds typed, final references to the hot recommend screen's views so that screen code can reach
 * them without id lookups. The protected constructor receives 46 views in a fixed order after the
 * binding component, root view and local field count, and forwards those three to ViewDataBinding.
 * It keeps 40 of the views as public fields. The description title, intro divider, progress
 * container, review container, review hot title and its guide line are accepted but not stored.
 * ActivityHotRecommendV2BindingImpl is the subclass that finds the views and supplies them in this
 * order.
 */
package com.zenlelix.rocket.extra.event.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView;
import com.zenlelix.rocket.extra.event.features.hotrecommend.view.HotRecommendStateView;

public abstract class ActivityHotRecommendV2Binding extends ViewDataBinding {

    /**
     * Filled from slot 27 of the subclass's mapped array. Like every field here, it is set once in
     * the constructor and cannot be reassigned.
     */
    @NonNull
    public final AppCompatImageView eeIdHotRecommendChangeGame;

    @NonNull
    public final NestedScrollView eeIdHotRecommendContentContainer;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
     * description block can be shown or hidden in one call.
     */
    @NonNull
    public final Group eeIdHotRecommendDescGroup;

    @NonNull
    public final LinearLayout eeIdHotRecommendGameAction;

    @NonNull
    public final TapSimpleDraweeView eeIdHotRecommendGameBanner;

    /**
     * The card, banner and cover come from slots 2, 3 and 4, in the id table's order.
     */
    @NonNull
    public final CardView eeIdHotRecommendGameCard;

    @NonNull
    public final TapSimpleDraweeView eeIdHotRecommendGameCover;

    @NonNull
    public final TextView eeIdHotRecommendGameIntro;

    @NonNull
    public final TextView eeIdHotRecommendGameScore;

    @NonNull
    public final LinearLayout eeIdHotRecommendGameScoreContainer;

    @NonNull
    public final TextView eeIdHotRecommendGameSize;

    @NonNull
    public final TextView eeIdHotRecommendGameTag;

    @NonNull
    public final TextView eeIdHotRecommendGameTitle;

    /**
     * The four progress views are taken in the order 100, 25, 50, 75, not ascending. The subclass
     * matches this by passing slots 37, 34, 35 and 36.
     */
    @NonNull
    public final View eeIdHotRecommendProgress100;

    @NonNull
    public final View eeIdHotRecommendProgress25;

    @NonNull
    public final View eeIdHotRecommendProgress50;

    @NonNull
    public final View eeIdHotRecommendProgress75;

    /**
     * This root, from slot 32, is kept, while the progress container from slot 33, passed just
     * before it, is not stored. Only the root is reachable as a field.
     */
    @NonNull
    public final ConstraintLayout eeIdHotRecommendProgressRoot;

    @NonNull
    public final TextView eeIdHotRecommendReviewContent;

    /**
     * A second NestedScrollView, from slot 18, separate from the content container in slot 9.
     */
    @NonNull
    public final NestedScrollView eeIdHotRecommendReviewContentContainer;

    /**
     * Another Group, from slot 21. Its visibility likewise carries to every view it references.
     */
    @NonNull
    public final Group eeIdHotRecommendReviewGroup;

    @NonNull
    public final TapSimpleDraweeView eeIdHotRecommendReviewIcon;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendReviewMoreReview;

    @NonNull
    public final LinearLayout eeIdHotRecommendReviewScoreContainer;

    @NonNull
    public final TextView eeIdHotRecommendReviewTip;

    @NonNull
    public final TextView eeIdHotRecommendReviewTitle;

    @NonNull
    public final TextView eeIdHotRecommendReviewUpdateTime;

    /**
     * Taken from slot 47, the highest slot the subclass maps.
     */
    @NonNull
    public final HotRecommendStateView eeIdHotRecommendStateView;

    /**
     * Each task has a flag, a gift and an in view, passed per task in that order. Their slots do
     * not follow task order: task 2's flag is slot 43 and task 3's is slot 42.
     */
    @NonNull
    public final View eeIdHotRecommendTask1Flag;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask1Gift;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask1In;

    @NonNull
    public final View eeIdHotRecommendTask2Flag;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask2Gift;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask2In;

    @NonNull
    public final View eeIdHotRecommendTask3Flag;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask3Gift;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTask3In;

    /**
     * The divider and the intro come from slots 30 and 29, so they are passed in reverse of their
     * slot order.
     */
    @NonNull
    public final View eeIdHotRecommendTaskDivider;

    @NonNull
    public final TextView eeIdHotRecommendTaskIntro;

    @NonNull
    public final AppCompatImageView eeIdHotRecommendTaskStateIcon;

    /**
     * Parameters must stay in this order because the subclass passes its casts by position. Many
     * share a type (View, TextView, AppCompatImageView), so a reordering would still compile but
     * attach the wrong views.
     */
    protected ActivityHotRecommendV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView eeIdHotRecommendChangeGame, NestedScrollView eeIdHotRecommendContentContainer, Group eeIdHotRecommendDescGroup, TextView eeIdHotRecommendDescTitle, LinearLayout eeIdHotRecommendGameAction, TapSimpleDraweeView eeIdHotRecommendGameBanner, CardView eeIdHotRecommendGameCard, TapSimpleDraweeView eeIdHotRecommendGameCover, TextView eeIdHotRecommendGameIntro, View eeIdHotRecommendGameIntroDivider, TextView eeIdHotRecommendGameScore, LinearLayout eeIdHotRecommendGameScoreContainer, TextView eeIdHotRecommendGameSize, TextView eeIdHotRecommendGameTag, TextView eeIdHotRecommendGameTitle, View eeIdHotRecommendProgress100, View eeIdHotRecommendProgress25, View eeIdHotRecommendProgress50, View eeIdHotRecommendProgress75, LinearLayout eeIdHotRecommendProgressContainer, ConstraintLayout eeIdHotRecommendProgressRoot, ConstraintLayout eeIdHotRecommendReviewContainer, TextView eeIdHotRecommendReviewContent, NestedScrollView eeIdHotRecommendReviewContentContainer, Group eeIdHotRecommendReviewGroup, TextView eeIdHotRecommendReviewHotTitle, View eeIdHotRecommendReviewHotTitleGuideLine, TapSimpleDraweeView eeIdHotRecommendReviewIcon, AppCompatImageView eeIdHotRecommendReviewMoreReview, LinearLayout eeIdHotRecommendReviewScoreContainer, TextView eeIdHotRecommendReviewTip, TextView eeIdHotRecommendReviewTitle, TextView eeIdHotRecommendReviewUpdateTime, HotRecommendStateView eeIdHotRecommendStateView, View eeIdHotRecommendTask1Flag, AppCompatImageView eeIdHotRecommendTask1Gift, AppCompatImageView eeIdHotRecommendTask1In, View eeIdHotRecommendTask2Flag, AppCompatImageView eeIdHotRecommendTask2Gift, AppCompatImageView eeIdHotRecommendTask2In, View eeIdHotRecommendTask3Flag, AppCompatImageView eeIdHotRecommendTask3Gift, AppCompatImageView eeIdHotRecommendTask3In, View eeIdHotRecommendTaskDivider, TextView eeIdHotRecommendTaskIntro, AppCompatImageView eeIdHotRecommendTaskStateIcon
    ) {
        // The subclass passes 0 for _localFieldCount, telling ViewDataBinding there are no
        // observable fields to watch.
        super(_bindingComponent, _root, _localFieldCount);
        // The six views that are not kept are skipped here. Exposing one of them needs only a
        // field declaration and an assignment, not a change to the signature.
        this.eeIdHotRecommendChangeGame = eeIdHotRecommendChangeGame;
        this.eeIdHotRecommendContentContainer = eeIdHotRecommendContentContainer;
        this.eeIdHotRecommendDescGroup = eeIdHotRecommendDescGroup;
        this.eeIdHotRecommendGameAction = eeIdHotRecommendGameAction;
        this.eeIdHotRecommendGameBanner = eeIdHotRecommendGameBanner;
        this.eeIdHotRecommendGameCard = eeIdHotRecommendGameCard;
        this.eeIdHotRecommendGameCover = eeIdHotRecommendGameCover;
        this.eeIdHotRecommendGameIntro = eeIdHotRecommendGameIntro;
        this.eeIdHotRecommendGameScore = eeIdHotRecommendGameScore;
        this.eeIdHotRecommendGameScoreContainer = eeIdHotRecommendGameScoreContainer;
        this.eeIdHotRecommendGameSize = eeIdHotRecommendGameSize;
        this.eeIdHotRecommendGameTag = eeIdHotRecommendGameTag;
        this.eeIdHotRecommendGameTitle = eeIdHotRecommendGameTitle;
        this.eeIdHotRecommendProgress100 = eeIdHotRecommendProgress100;
        this.eeIdHotRecommendProgress25 = eeIdHotRecommendProgress25;
        this.eeIdHotRecommendProgress50 = eeIdHotRecommendProgress50;
        this.eeIdHotRecommendProgress75 = eeIdHotRecommendProgress75;
        this.eeIdHotRecommendProgressRoot = eeIdHotRecommendProgressRoot;
        this.eeIdHotRecommendReviewContent = eeIdHotRecommendReviewContent;
        this.eeIdHotRecommendReviewContentContainer = eeIdHotRecommendReviewContentContainer;
        this.eeIdHotRecommendReviewGroup = eeIdHotRecommendReviewGroup;
        this.eeIdHotRecommendReviewIcon = eeIdHotRecommendReviewIcon;
        this.eeIdHotRecommendReviewMoreReview = eeIdHotRecommendReviewMoreReview;
        this.eeIdHotRecommendReviewScoreContainer = eeIdHotRecommendReviewScoreContainer;
        this.eeIdHotRecommendReviewTip = eeIdHotRecommendReviewTip;
        this.eeIdHotRecommendReviewTitle = eeIdHotRecommendReviewTitle;
        this.eeIdHotRecommendReviewUpdateTime = eeIdHotRecommendReviewUpdateTime;
        this.eeIdHotRecommendStateView = eeIdHotRecommendStateView;
        this.eeIdHotRecommendTask1Flag = eeIdHotRecommendTask1Flag;
        this.eeIdHotRecommendTask1Gift = eeIdHotRecommendTask1Gift;
        this.eeIdHotRecommendTask1In = eeIdHotRecommendTask1In;
        this.eeIdHotRecommendTask2Flag = eeIdHotRecommendTask2Flag;
        this.eeIdHotRecommendTask2Gift = eeIdHotRecommendTask2Gift;
        this.eeIdHotRecommendTask2In = eeIdHotRecommendTask2In;
        this.eeIdHotRecommendTask3Flag = eeIdHotRecommendTask3Flag;
        this.eeIdHotRecommendTask3Gift = eeIdHotRecommendTask3Gift;
        this.eeIdHotRecommendTask3In = eeIdHotRecommendTask3In;
        this.eeIdHotRecommendTaskDivider = eeIdHotRecommendTaskDivider;
        this.eeIdHotRecommendTaskIntro = eeIdHotRecommendTaskIntro;
        this.eeIdHotRecommendTaskStateIcon = eeIdHotRecommendTaskStateIcon;
    }

}
