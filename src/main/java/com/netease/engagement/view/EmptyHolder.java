/*
 * Class with no fields or methods, so its instances carry no state.
 */
package com.netease.engagement.view;

class EmptyHolder {

}
