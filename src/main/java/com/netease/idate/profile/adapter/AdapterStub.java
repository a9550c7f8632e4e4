/*
 * Holds an empty package-private class with no members.
 */
package com.netease.idate.profile.adapter;

class AdapterStub {
}
