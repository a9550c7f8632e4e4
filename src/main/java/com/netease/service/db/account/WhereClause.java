/*
 * Pairs a SQL selection string with its positional arguments for MessageDao's clause builders.
 */
package com.netease.service.db.account;

class WhereClause {
    public String selection;
    public String[] selectionArgs;

    public WhereClause(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
