package app.fields

/**
 * Items are mutable. Text watchers write edits straight into their fields.
 */
sealed class InformationFieldItem2 {
	class HintedField(
		val hint: String,
		var value: String?,
	) : InformationFieldItem2()

	class EditableField(
		var lastValue: String?,
		var firstValue: String?,
	) : InformationFieldItem2()
}
