package com.norlaria.kotlin.data

import com.google.firebase.firestore.PropertyName
import java.io.Serializable

/**
 * ユーザ情報格納用データクラス
 * @param uId ユーザid
 * @param name ユーザ名
 * @param mail ユーザのメールアドレス
 * @param isSubscription ユーザの支払い情報
 * @param isCrowdFunding ユーザのクラウドファンディング支給状態
 * @param crowdFundingMail クラウドファンディング支給時に登録したメールアドレス
 */
data class Members(
    @field:PropertyName("uid")
    val uId: String = "",

    @field:PropertyName("name")
    val name: String = "",

    @field:PropertyName("mail")
    val mail: String = "",

    @JvmField
    @field:PropertyName("is_subscription")
    val isSubscription: Boolean = false,

    @JvmField
    @field:PropertyName("is_crowdfunding")
    val isCrowdFunding:Boolean = false,

    @JvmField
    @field:PropertyName("crowdfunding_mail")
    val crowdFundingMail: String = ""
) : Serializable
