// Stand-in for the Getui push SDK's command-result message (the push service).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
