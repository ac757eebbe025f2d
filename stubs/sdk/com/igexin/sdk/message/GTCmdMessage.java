// Stand-in for the Getui push SDK (com.igexin), which no registry serves: the result of a command. The
// stand-in takes no commands, so none is made.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
