package wallet.household.history

/**
 * The row types of the household history list, in the order of HistoryAdapter's view type numbers.
 */
enum class ViewType {
    DATE_TYPE,
    HISTORY_RECORD_TYPE,
}
