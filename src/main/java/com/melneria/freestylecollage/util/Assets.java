/*
 * Static arrays of colour strings and drawable resource ids that the panels read by position, so
 * item i of a strip or grid maps to entry i here. The arrays are public and not final, so a change
 * to one is seen by every reader in the app.
 */
package com.melneria.freestylecollage.util;

import com.melneria.freestylecollage.R;

/**
 * The art and colour lists the editor's panels index by position. The sticker arrays are
 * numbered by category code 7 to 15 in FreeStyleActivity and StickerAdapter.
 */
public class Assets {

    /** Canvas background swatches, in a form Color.parseColor reads. */
    public static String[] colors = {"#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#009688", "#4CAF50", "#FFEB3B", "#FF9800"};

    /** Text and text background swatches of the text screen. */
    public static String[] colorCodes = {"#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0",
            "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFC107", "#795548"};

    /**
     * These are the full-size backgrounds; tapping strip item 1 in gradient mode is expected to
     * set gradients[1] as the canvas background.
     */
    public static int[] gradients = {
            R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3,
            R.drawable.gradient4};
    /**
     * Must keep the same length and order as gradients, because thumbnail i stands for background
     * i.
     */
    public static int[] gradientThumbs = {
            R.drawable.gradient_thumb1, R.drawable.gradient_thumb2, R.drawable.gradient_thumb3,
            R.drawable.gradient_thumb4};

    /**
     * Patterns have no separate thumbnail array; only the full-size images are listed.
     */
    public static int[] patterns = {
            R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern4};

    /** One thumbnail per entry of FreeStyleActivity's FilterManager list, in its order. */
    public static int[] filterThumbs = {
            R.drawable.filter_thumb1, R.drawable.filter_thumb2, R.drawable.filter_thumb3, R.drawable.filter_thumb4,
            R.drawable.filter_thumb5, R.drawable.filter_thumb6, R.drawable.filter_thumb7, R.drawable.filter_thumb8,
            R.drawable.filter_thumb9, R.drawable.filter_thumb10, R.drawable.filter_thumb11, R.drawable.filter_thumb12,
            R.drawable.filter_thumb13, R.drawable.filter_thumb14, R.drawable.filter_thumb15, R.drawable.filter_thumb16,
            R.drawable.filter_thumb17, R.drawable.filter_thumb18, R.drawable.filter_thumb19, R.drawable.filter_thumb20,
            R.drawable.filter_thumb21};

    /**
     * Each sticker category holds three drawables. The sticker grid shows one category's array,
     * and tapping item i adds entry i of it, as EditorPanelsTest checks for the activity and food
     * categories.
     */
    public static int[] activityStickers = {
            R.drawable.sticker_activity1, R.drawable.sticker_activity2,
            R.drawable.sticker_activity3};
    public static int[] babyEmojiStickers = {
            R.drawable.sticker_babyemoji1, R.drawable.sticker_babyemoji2,
            R.drawable.sticker_babyemoji3};
    public static int[] celebrationStickers = {
            R.drawable.sticker_celebration1, R.drawable.sticker_celebration2,
            R.drawable.sticker_celebration3};
    public static int[] christmasStickers = {
            R.drawable.sticker_christmas1, R.drawable.sticker_christmas2,
            R.drawable.sticker_christmas3};
    public static int[] textStickers = {
            R.drawable.sticker_text1, R.drawable.sticker_text2, R.drawable.sticker_text3};
    public static int[] natureStickers = {
            R.drawable.sticker_nature1, R.drawable.sticker_nature2, R.drawable.sticker_nature3};
    public static int[] peopleStickers = {
            R.drawable.sticker_people1, R.drawable.sticker_people2, R.drawable.sticker_people3};
    public static int[] foodStickers = {
            R.drawable.sticker_food1, R.drawable.sticker_food2, R.drawable.sticker_food3};
    public static int[] loveStickers = {
            R.drawable.sticker_love1, R.drawable.sticker_love2, R.drawable.sticker_love3};
}
