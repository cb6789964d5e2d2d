/*
 * Matches a post to a credit card through the post's dash-separated product code and product
 * reference.
 */
package app.post.matching;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

public class PostCardMatcher implements Matcher<Post, CreditCard> {
    @Override
    public boolean matches(Post post, CreditCard creditCard) {
        String[] productCodes = post.getProduct_code().split("-");
        boolean valid = false;

        // Example: code "AB-CD" with ref REF_PRODUCT matches a card with product code AB, card
        // type CD and an equal physical/virtual indicator, while "AB" or "A-B-C" never match.
        if ((productCodes.length == 2)
                && (post.getRef().equals(Post.Ref.REF_PRODUCT.name()))) {

            if (creditCard.getProductCode().equals(productCodes[0])
                    && creditCard.getCardType().equals(productCodes[1])
                    && creditCard.getPhysicalVirtual().equals(post.getPhysical_virtual_ind()))
                valid = true;

        }

        return valid;
    }
}
