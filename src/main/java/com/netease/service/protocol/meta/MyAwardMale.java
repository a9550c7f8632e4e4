package com.netease.service.protocol.meta;

/**
 * A man's list of his awards: the same page of awards as MyAwardListResult.
 */
public class MyAwardMale extends MyAwardListResult {
}
