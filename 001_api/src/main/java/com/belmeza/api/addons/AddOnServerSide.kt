package com.belmeza.api.addons

/** Add-On with this API could run on server side without any dependency
 *
 * It is useful in case of data supply via API
 *
 * If [AddOnClient] is also implemented, all client features are used when client connected, otherwise, server side is
 * used as the data provider
 */
public interface AddOnServerSide :
    AddOnServerSideTreesWriter,
    AddOnLinearDataWriter,
    AddOnEventChannelsSubscriber
