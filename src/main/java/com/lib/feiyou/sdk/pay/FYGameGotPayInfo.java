/*
 * Payment-result type that declares no fields or methods, so it carries nothing.
 */
package com.lib.feiyou.sdk.pay;

public class FYGameGotPayInfo {
}
