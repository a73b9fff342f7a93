/*
 * Stand-in for the UC game SDK's event receiver base (a sign-in and billing service, not rebuilt
 * here). The SDK calls a subclass's methods marked with Subscribe.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
