/*
 * Groups four public static final string constants for other code to read by name.
 */
package com.talvetra;

public class VersionInfo {
	
	 public static  final String AppKey = "";
    
	
	 public static  final String AppSecret = "";
    
	
	 public static  final String PrivateKey = "";
    
	 public static  final String oauthLoginServer = "";
	
	

}
