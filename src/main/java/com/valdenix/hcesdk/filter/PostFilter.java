package com.valdenix.hcesdk.filter;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import app.post.matching.PostCardMatcher;

/**
 * Matches the CMS product post of a credit card: a REF_PRODUCT post whose product code is
 * "productCode-cardType" of the card, with the card's physical/virtual indicator. The rule is the
 * one of PostCardMatcher.
 */
public class PostFilter extends PostCardMatcher implements BannerFilter<Post, CreditCard> {
}
