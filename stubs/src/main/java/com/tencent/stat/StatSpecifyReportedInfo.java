// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, under the SDK's public names),
// which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

/** Extra report information for a page (the app passes null). */
public class StatSpecifyReportedInfo {
}
