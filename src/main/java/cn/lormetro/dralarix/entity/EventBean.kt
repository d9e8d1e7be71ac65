package cn.lormetro.dralarix.entity

/**
 * An EventBus message between screens: what happened and the thing it happened to.
 */
class EventBean(val action: String, val data: Any?)
