package app.fields

import app.fields.InformationFieldPayload.EditableField
import app.fields.InformationFieldPayload.HintedField

// the kinds of rows shown in the information update list
sealed class InformationFieldItem{
    /**
     * Each subclass maps to exactly one ViewTypes entry in InformationFieldAdapter.
     */
    class Title(val title: String) : InformationFieldItem()
    class Nickname(val nickname: HintedField) : InformationFieldItem()
    class Name(val name: EditableField) : InformationFieldItem()
}
