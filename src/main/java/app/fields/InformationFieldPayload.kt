/*
 * Field payloads: a fixed hint with an editable value, or a pair of first and last values.
 */
package app.fields

sealed class InformationFieldPayload {
	class HintedField(
		val hint: String,
		var value: String?,
	) : InformationFieldPayload()

	class EditableField(
		var lastValue: String?,
		var firstValue: String?,
	) : InformationFieldPayload()
}
