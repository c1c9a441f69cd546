package com.mibelix.voteme.billing;

import android.os.Bundle;
import android.os.RemoteException;

final class PurchaseInfoRequest extends BillingRequest {
    /** Billing service. */
    private BillingService service;

    /** Request nonce. */
    private long nonce;

    /** Notification identifiers sent with the request. */
    private String[] notifyIds;

    /**
     * Creates request for purchase information.
     *
     * @param service   billing service.
     * @param notifyIds notification identifiers for which purchase information should be retrieved.
     */
    public PurchaseInfoRequest(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);

        this.service = service;
        this.notifyIds = notifyIds;
    }

    /**
     * Processes remote exception and forgets the nonce of the failed request.
     *
     * @param e exception.
     */
    @Override
    protected final void onRemoteError(RemoteException e) {
        super.onRemoteError(e);

        // The nonce is dropped so that no later response is accepted for a request that never
        // reached the service.
        NonceTracker.removeNonce(nonce);
    }

    /**
     * Sends request for in-app billing items purchase information.
     *
     * @return request identifier.
     */
    @Override
    protected final long sendRequest() throws RemoteException {
        // A fresh nonce is generated on every send; onRemoteError removes the one stored here.
        nonce = NonceTracker.generateNonce();

        Bundle requestExtras = RequestBundles.createBundle(service, "GET_PURCHASE_INFORMATION");
        requestExtras.putLong("NONCE", nonce);
        requestExtras.putStringArray("NOTIFY_IDS", notifyIds);

        Bundle bundle = service.marketService.sendBillingRequest(requestExtras);
        // Falls back to the default id when the service reply has no REQUEST_ID.
        return bundle.getLong("REQUEST_ID", RequestBundles.DEFAULT_REQUEST_ID);
    }
}
