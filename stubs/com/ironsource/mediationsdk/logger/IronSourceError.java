// Stand-in for the IronSource ads SDK's error: no member is read.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
