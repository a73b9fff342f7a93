/*
 * Stand-in for the UC game SDK's exception: a call came before a successful init.
 */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
