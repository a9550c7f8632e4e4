/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.netease.idate.model;

public class Code514Event {
}
