package com.lanvatia.wubacountry.yicun.model.eventbean;

import com.lanvatia.nflib.model.NfAddress;

/**
 * 修改地址页选好的地址
 */
public class IndexAddressEvent {
    public NfAddress.Address address;

    public IndexAddressEvent(NfAddress.Address address) {
        this.address = address;
    }
}
