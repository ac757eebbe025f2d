// Stand-in for the Getui push SDK (com.igexin), which no registry serves: a notification message. The
// stand-in sends only pass-through messages, so none is made.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
