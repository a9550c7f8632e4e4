/*
 * Lets a user pick a camera filter from a dialog and reports it as an int constant from Filters.
 * showDialog fills a FilterList with seven labels and FilterType values and shows them as an
 * AlertDialog list. On a tap, the FilterType at the tapped position goes through
 * createFilterForType before the listener is called.
 */
package com.netease.livestreamingFilter.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.LinkedList;
import java.util.List;

public class FilterTools {

    public interface OnFilterChosenListener {
        /**
         * @param filterIndex
         *            the chosen filter constant from {@link Filters}.
         */
        public void onFilterChosenListener(int filterIndex);
    }

    /**
     * Choices shown in the dialog; createFilterForType turns each into the Filters constant that
     * updateFilter understands.
     */
    enum FilterType {
        NORMAL, BLACK_WHITE, NIGHT_MODE, BLUR, FACE_WHITEN, FACE_BEAUTY, SEPIA
    };

    /**
     * Shows a {@link AlertDialog} with all the available filters.
     * 
     * @param context
     *            current {@link Context}.
     * @param listener
     *            a {@link OnFilterChosenListener} for callback when a filter is chosen.
     */
    public static void showDialog(final Context context,
            final OnFilterChosenListener listener) {
        final FilterList list = new FilterList();
        list.addFilter("普通(Normal)", FilterType.NORMAL);
        list.addFilter("黑白(BlackWhite)", FilterType.BLACK_WHITE);
        list.addFilter("夜景(NightMode)", FilterType.NIGHT_MODE);
        list.addFilter("模糊(Blur)", FilterType.BLUR);
        list.addFilter("美白(Whiten))", FilterType.FACE_WHITEN);
        list.addFilter("美颜(FaceBeauty)", FilterType.FACE_BEAUTY);
        list.addFilter("黄昏(Sepia)", FilterType.SEPIA);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose a filter");
        // Names and filters are parallel lists filled together, so the tapped item's position
        // finds its FilterType. Tapping the fifth entry, position 4, gives FACE_WHITEN and then
        // Filters.FILTER_WHITEN, 16.
        builder.setItems(list.names.toArray(new String[list.names.size()]),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        listener.onFilterChosenListener((createFilterForType(context,
                                list.filters.get(item))));
                    }
                });
        builder.create().show();
    }

    /**
     * Each of the seven FilterType values has a case, so the default branch is reached by none of
     * them; a null type fails in the switch with a NullPointerException.
     */
    static int createFilterForType(final Context context, final FilterType type) {
        int filter = 0;
        switch (type) {
            case NORMAL:
                filter = Filters.FILTER_NONE;
                break;

            case BLACK_WHITE:
                filter = Filters.FILTER_BLACK_WHITE;
                break;

            case BLUR:
                filter = Filters.FILTER_BLUR;
                break;

            case NIGHT_MODE:
                filter = Filters.FILTER_NIGHT;
                break;

            case FACE_WHITEN:
                filter = Filters.FILTER_WHITEN;
                break;

            case FACE_BEAUTY:
                filter = Filters.FILTER_BEAUTY;
                break;

            case SEPIA:
                filter = Filters.FILTER_SEPIA;
                break;

            default:
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;

    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    static class FilterList {
        /**
         * Kept in step with filters by addFilter, which appends to both lists, so the same index
         * refers to a label and its type.
         */
        public List<String> names = new LinkedList<String>();
        public List<FilterType> filters = new LinkedList<FilterType>();

        public void addFilter(final String name, final FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }
}
