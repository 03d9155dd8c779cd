// Stand-in for the Getui push SDK's notification message (the push service).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
