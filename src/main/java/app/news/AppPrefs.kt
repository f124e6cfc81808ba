/*
 * Reads and writes the app's settings and account flags in one private SharedPreferences file,
 * fetched again through the application instance on every access. Each getter supplies its own
 * default when its key is absent, and each setter saves asynchronously with apply. hasFullAccess
 * combines a per-user flag with a trial window, which is computed from the signed-in user's
 * creation time and the stored trial length.
 */
@file:JvmName("AppPrefs")

package app.news

import android.content.Context
import android.content.SharedPreferences
import com.norlaria.kotlin.MindyApplication
import java.sql.Timestamp
import java.util.Calendar

/**
 *  SharedPrefs to store data in app storage.
 *
 */
private val prefs: SharedPreferences
    get() = MindyApplication.getInstance()
        .getSharedPreferences("MindiWorldNews_SharedPf", Context.MODE_PRIVATE)

fun getFontSize(): Int {
    return prefs.getInt("MindiWorldNews_FontSize", 16)
}

fun isFundRaising(userId: String): Boolean {
    return prefs.getBoolean("${userId}_MindiWorldNews_IsFundRaising", false)
}

fun isLoginReminderOn(): Boolean {
    return prefs.getBoolean("MindiWorldNews_LoginReminder", true)
}

fun getMemberQualification() : String{
    // When nothing is stored, this returns the current time as formatted by Date.toString, so the
    // non-null assertion cannot fail for a missing key.
    return prefs.getString("MindiWorldNews_MemberQualification",
        Calendar.getInstance().time.toString())!!
}

fun isTrialExpired() : Boolean {
    return prefs.getBoolean("MindiWorldNews_TrialExpired",true)
}

fun getTrialPeriod() : Int {
    return prefs.getInt("MindiWorldNews_TrialPeriod",14)
}

fun hasFullAccess(uId: String): Boolean {
    // Full access holds while the per-user flag is set or the trial window is still open. With no
    // signed-in user, the window counts as closed.
    return isFundRaising(uId) || !checkAccountCreatedAfterTrial()
}

fun checkAccountCreatedAfterTrial() : Boolean {

    val user = MindyApplication.getCurrentUser()

    val creationTimestamp: Long? = user?.metadata?.creationTimestamp

    val currentTimestamp : Long = System.currentTimeMillis()

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = creationTimestamp ?: currentTimestamp
    // Example: with a 14-day period, this is the account's creation plus 14 calendar days.
    calendar.add(Calendar.DAY_OF_MONTH,getTrialPeriod())

    val trialTimestamp : Timestamp = Timestamp(calendar.time.time)

    // Example: an account created on day 0 with a 14-day period and checked on day 10 has its
    // window end on day 14, after now, so this returns false. A missing creation time returns
    // true.
    return (creationTimestamp == null || trialTimestamp.time <= currentTimestamp)
}

fun setFontSize(textSize: Int) {
    prefs.edit().putInt("MindiWorldNews_FontSize", textSize).apply()
}

fun setFundRaising(userId: String, isFundRaising: Boolean) {
    prefs.edit().putBoolean("${userId}_MindiWorldNews_IsFundRaising", isFundRaising).apply()
}

fun setLoginReminder(isReminderOn: Boolean) {
    prefs.edit().putBoolean("MindiWorldNews_LoginReminder", isReminderOn).apply()
}

fun updateMemberQualification(){
    prefs.edit().putString("MindiWorldNews_MemberQualification",
    Calendar.getInstance().time.toString()).apply()
}

fun setSubscribed(userId: String, isSubscribed: Boolean) {
    prefs.edit().putBoolean("${userId}_MindiWorldNews_IsSubscribe", isSubscribed).apply()
}

fun setTrialExpired(isTrialExp : Boolean){
    prefs.edit().putBoolean("MindiWorldNews_TrialExpired", isTrialExp).apply()
}

fun setTrialPeriod(days : Int){
    prefs.edit().putInt("MindiWorldNews_TrialPeriod", days).apply()
}
