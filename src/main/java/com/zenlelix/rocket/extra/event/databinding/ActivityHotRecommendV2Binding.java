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

/**
 * Exposes the hot recommend screen's views as public final fields. Callers reach them directly
 * instead of calling findViewById. A subclass supplies every instance through the constructor.
 */
public abstract class ActivityHotRecommendV2Binding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView extraEventHotRecommendChangeGame;

    @NonNull
    public final NestedScrollView extraEventHotRecommendContentContainer;

    /**
     * A ConstraintLayout Group shows or hides all of its referenced views together. Setting
     * visibility on the member views one by one can be overridden by the group.
     */
    @NonNull
    public final Group extraEventHotRecommendDescGroup;

    @NonNull
    public final LinearLayout extraEventHotRecommendGameAction;

    @NonNull
    public final TapSimpleDraweeView extraEventHotRecommendGameBanner;

    @NonNull
    public final CardView extraEventHotRecommendGameCard;

    @NonNull
    public final TapSimpleDraweeView extraEventHotRecommendGameCover;

    @NonNull
    public final TextView extraEventHotRecommendGameIntro;

    @NonNull
    public final TextView extraEventHotRecommendGameScore;

    @NonNull
    public final LinearLayout extraEventHotRecommendGameScoreContainer;

    @NonNull
    public final TextView extraEventHotRecommendGameSize;

    @NonNull
    public final TextView extraEventHotRecommendGameTag;

    @NonNull
    public final TextView extraEventHotRecommendGameTitle;

    /**
     * The progress fields are declared in name order, so 100 comes before 25. Code must pick them
     * by name; their position here says nothing about layout order.
     */
    @NonNull
    public final View extraEventHotRecommendProgress100;

    @NonNull
    public final View extraEventHotRecommendProgress25;

    @NonNull
    public final View extraEventHotRecommendProgress50;

    @NonNull
    public final View extraEventHotRecommendProgress75;

    /**
     * The four progress views are separate fields from this container. Hiding the root does not
     * change the visibility values stored on those views.
     */
    @NonNull
    public final ConstraintLayout extraEventHotRecommendProgressRoot;

    @NonNull
    public final TextView extraEventHotRecommendReviewContent;

    @NonNull
    public final NestedScrollView extraEventHotRecommendReviewContentContainer;

    /**
     * Like the description group, this Group controls the visibility of the review views as one
     * unit.
     */
    @NonNull
    public final Group extraEventHotRecommendReviewGroup;

    @NonNull
    public final TapSimpleDraweeView extraEventHotRecommendReviewIcon;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendReviewMoreReview;

    @NonNull
    public final LinearLayout extraEventHotRecommendReviewScoreContainer;

    @NonNull
    public final TextView extraEventHotRecommendReviewTip;

    @NonNull
    public final TextView extraEventHotRecommendReviewTitle;

    @NonNull
    public final TextView extraEventHotRecommendReviewUpdateTime;

    /**
     * Typed as the concrete HotRecommendStateView, so its own methods are reachable without a
     * cast.
     */
    @NonNull
    public final HotRecommendStateView extraEventHotRecommendStateView;

    /**
     * Each of the three tasks has a Flag, Gift and In view with the same number in the name. Code
     * that loops over tasks has to pick all three by that number.
     */
    @NonNull
    public final View extraEventHotRecommendTask1Flag;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask1Gift;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask1In;

    @NonNull
    public final View extraEventHotRecommendTask2Flag;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask2Gift;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask2In;

    @NonNull
    public final View extraEventHotRecommendTask3Flag;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask3Gift;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTask3In;

    @NonNull
    public final View extraEventHotRecommendTaskDivider;

    @NonNull
    public final TextView extraEventHotRecommendTaskIntro;

    @NonNull
    public final AppCompatImageView extraEventHotRecommendTaskStateIcon;

    /**
     * All parameters are positional and must arrive in exactly this order. Inserting or removing
     * one shifts every later argument and breaks the casts in the subclass.
     */
    protected ActivityHotRecommendV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView extraEventHotRecommendChangeGame, NestedScrollView extraEventHotRecommendContentContainer, Group extraEventHotRecommendDescGroup, TextView extraEventHotRecommendDescTitle, LinearLayout extraEventHotRecommendGameAction, TapSimpleDraweeView extraEventHotRecommendGameBanner, CardView extraEventHotRecommendGameCard, TapSimpleDraweeView extraEventHotRecommendGameCover, TextView extraEventHotRecommendGameIntro, View extraEventHotRecommendGameIntroDivider, TextView extraEventHotRecommendGameScore, LinearLayout extraEventHotRecommendGameScoreContainer, TextView extraEventHotRecommendGameSize, TextView extraEventHotRecommendGameTag, TextView extraEventHotRecommendGameTitle, View extraEventHotRecommendProgress100, View extraEventHotRecommendProgress25, View extraEventHotRecommendProgress50, View extraEventHotRecommendProgress75, LinearLayout extraEventHotRecommendProgressContainer, ConstraintLayout extraEventHotRecommendProgressRoot, ConstraintLayout extraEventHotRecommendReviewContainer, TextView extraEventHotRecommendReviewContent, NestedScrollView extraEventHotRecommendReviewContentContainer, Group extraEventHotRecommendReviewGroup, TextView extraEventHotRecommendReviewHotTitle, View extraEventHotRecommendReviewHotTitleGuideLine, TapSimpleDraweeView extraEventHotRecommendReviewIcon, AppCompatImageView extraEventHotRecommendReviewMoreReview, LinearLayout extraEventHotRecommendReviewScoreContainer, TextView extraEventHotRecommendReviewTip, TextView extraEventHotRecommendReviewTitle, TextView extraEventHotRecommendReviewUpdateTime, HotRecommendStateView extraEventHotRecommendStateView, View extraEventHotRecommendTask1Flag, AppCompatImageView extraEventHotRecommendTask1Gift, AppCompatImageView extraEventHotRecommendTask1In, View extraEventHotRecommendTask2Flag, AppCompatImageView extraEventHotRecommendTask2Gift, AppCompatImageView extraEventHotRecommendTask2In, View extraEventHotRecommendTask3Flag, AppCompatImageView extraEventHotRecommendTask3Gift, AppCompatImageView extraEventHotRecommendTask3In, View extraEventHotRecommendTaskDivider, TextView extraEventHotRecommendTaskIntro, AppCompatImageView extraEventHotRecommendTaskStateIcon
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track. The subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.extraEventHotRecommendChangeGame = extraEventHotRecommendChangeGame;
        this.extraEventHotRecommendContentContainer = extraEventHotRecommendContentContainer;
        this.extraEventHotRecommendDescGroup = extraEventHotRecommendDescGroup;
        this.extraEventHotRecommendGameAction = extraEventHotRecommendGameAction;
        this.extraEventHotRecommendGameBanner = extraEventHotRecommendGameBanner;
        this.extraEventHotRecommendGameCard = extraEventHotRecommendGameCard;
        this.extraEventHotRecommendGameCover = extraEventHotRecommendGameCover;
        this.extraEventHotRecommendGameIntro = extraEventHotRecommendGameIntro;
        this.extraEventHotRecommendGameScore = extraEventHotRecommendGameScore;
        this.extraEventHotRecommendGameScoreContainer = extraEventHotRecommendGameScoreContainer;
        this.extraEventHotRecommendGameSize = extraEventHotRecommendGameSize;
        this.extraEventHotRecommendGameTag = extraEventHotRecommendGameTag;
        this.extraEventHotRecommendGameTitle = extraEventHotRecommendGameTitle;
        this.extraEventHotRecommendProgress100 = extraEventHotRecommendProgress100;
        this.extraEventHotRecommendProgress25 = extraEventHotRecommendProgress25;
        this.extraEventHotRecommendProgress50 = extraEventHotRecommendProgress50;
        this.extraEventHotRecommendProgress75 = extraEventHotRecommendProgress75;
        this.extraEventHotRecommendProgressRoot = extraEventHotRecommendProgressRoot;
        this.extraEventHotRecommendReviewContent = extraEventHotRecommendReviewContent;
        this.extraEventHotRecommendReviewContentContainer = extraEventHotRecommendReviewContentContainer;
        this.extraEventHotRecommendReviewGroup = extraEventHotRecommendReviewGroup;
        this.extraEventHotRecommendReviewIcon = extraEventHotRecommendReviewIcon;
        this.extraEventHotRecommendReviewMoreReview = extraEventHotRecommendReviewMoreReview;
        this.extraEventHotRecommendReviewScoreContainer = extraEventHotRecommendReviewScoreContainer;
        this.extraEventHotRecommendReviewTip = extraEventHotRecommendReviewTip;
        this.extraEventHotRecommendReviewTitle = extraEventHotRecommendReviewTitle;
        this.extraEventHotRecommendReviewUpdateTime = extraEventHotRecommendReviewUpdateTime;
        this.extraEventHotRecommendStateView = extraEventHotRecommendStateView;
        this.extraEventHotRecommendTask1Flag = extraEventHotRecommendTask1Flag;
        this.extraEventHotRecommendTask1Gift = extraEventHotRecommendTask1Gift;
        this.extraEventHotRecommendTask1In = extraEventHotRecommendTask1In;
        this.extraEventHotRecommendTask2Flag = extraEventHotRecommendTask2Flag;
        this.extraEventHotRecommendTask2Gift = extraEventHotRecommendTask2Gift;
        this.extraEventHotRecommendTask2In = extraEventHotRecommendTask2In;
        this.extraEventHotRecommendTask3Flag = extraEventHotRecommendTask3Flag;
        this.extraEventHotRecommendTask3Gift = extraEventHotRecommendTask3Gift;
        this.extraEventHotRecommendTask3In = extraEventHotRecommendTask3In;
        this.extraEventHotRecommendTaskDivider = extraEventHotRecommendTaskDivider;
        this.extraEventHotRecommendTaskIntro = extraEventHotRecommendTaskIntro;
        this.extraEventHotRecommendTaskStateIcon = extraEventHotRecommendTaskStateIcon;
    }

}
