// Stand-in for FML's event bus, which Forge's bus shares.
package cpw.mods.fml.common.eventhandler

annotation class SubscribeEvent

class EventBus {
	private val listeners = ArrayList<Any>()

	fun register(target: Any) {
		listeners += target
	}

	fun post(event: Any) {
		for (target in listeners) for (method in target.javaClass.methods)
			if (method.isAnnotationPresent(SubscribeEvent::class.java) && method.parameterTypes[0].isInstance(event)) method.invoke(target, event)
	}
}
