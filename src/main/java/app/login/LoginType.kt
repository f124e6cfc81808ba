/*
 * Lists the four sign-in methods that LoginFragment dispatches on from loginTypes.
 */
package app.login

enum class LoginType { GOOGLE_LOGIN, FACEBOOK_LOGIN, APPLE_LOGIN, EMAIL_LOGIN }
