package payprovider

import payservice.PayService

/** A PayService implementation for one pay channel. */
interface PayProvider : PayService
