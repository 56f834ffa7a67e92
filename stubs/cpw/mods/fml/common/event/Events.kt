// Stand-in for FML's loading events.
package cpw.mods.fml.common.event

import java.io.File

class FMLPreInitializationEvent(val suggestedConfigurationFile: File)

class FMLInitializationEvent
