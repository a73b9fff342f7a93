/*
 * Stand-in for the UC game SDK's exception: a call was given no activity.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
}
