// Stand-in for the APMS SDK's constants interface (vendor SDK, not served): its classes implement it; none of its
// constants is used.
package com.valtarel.sdk;

public interface IAPMSConsts {
}
