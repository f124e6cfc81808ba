/*
 * Holds one member record mapped from Firestore fields, covering identity, mail and subscription
 * and crowdfunding flags, and is Serializable.
 */
package app.model

import com.google.firebase.firestore.PropertyName
import java.io.Serializable

/**
 * All parameters have defaults, giving the no-argument constructor Firestore mapping needs;
 * missing fields fall back to empty strings or false.
 */
data class Members(@PropertyName("uid") val uId: String = "",
                   @PropertyName("name") val name: String = "",
                   @PropertyName("mail") val mail: String = "",
                   @JvmField @PropertyName("is_subscription") val isSubscription: Boolean = false,
                   @JvmField @PropertyName("is_crowdfunding") val isCrowdFunding: Boolean = false,
                   @JvmField @PropertyName("crowdfunding_mail") val crowdFundingMail: String =""
) : Serializable
