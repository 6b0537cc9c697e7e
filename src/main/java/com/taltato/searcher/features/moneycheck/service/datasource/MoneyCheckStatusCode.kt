package com.taltato.searcher.features.moneycheck.service.datasource

/**
 * Lists the statuses that MoneyCheckDataSource derives from the server's moneyCheckStatus string.
 * ERROR covers an explicit error status, a missing status, and any string it does not recognise.
 */
enum class MoneyCheckStatusCode {
    ERROR,
    NOT_LOGGED_IN,
    EMPTY_MONEY_CHECK,
    INCOMPLETE_MONEY_CHECK,
    OFFICE_USER_LOGGED_IN,
    INSUFFICIENT_MONEY_WITH_SUBSIDY,
    INSUFFICIENT_MONEY_MISSING_SUBSIDY,
    BUY_WITH_DOWN_PAYMENT,
    BUY_WITH_DOWN_PAYMENT_AND_SUBSIDY,
    BUY_WITH_LOAN_WITHOUT_SUBSIDY,
    BUY_WITH_LOAN_AND_SUBSIDY,
    BUY_WITH_LOAN_MISSING_SUBSIDY,
}
