package com.mellabex.apps.vizualizeit.anal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.SymbolTestDatabase;
import com.mellabex.apps.vizualizeit.project.VProject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnalyserTest
{
	@Test
	void analyserAnswersProgressUntil100ThenEndsOnBye(@TempDir Path dir) throws Exception
	{
		new VInfo();
		SymbolTestDatabase db = new SymbolTestDatabase("vizit_test_h6_progress");
		Path file = dir.resolve("A.java");
		Files.writeString(file, "class A {\n    void a() {\n        a();\n    }\n}\n");
		db.createStatement().executeUpdate("insert into file values ('" + file + "')");
		VProject project = new VProject();
		project.setProjectFile(new File(dir.toFile(), "test_h6_progress.prj"));

		AnalyserProgressSupplier supplier = (AnalyserProgressSupplier) Analyser.parseProject(project);
		int last = 0;
		do
		{
			supplier.getStageProgress();
			assertTrue(supplier.getProgress() >= last);
			assertFalse(supplier.getStageName().isEmpty());
			last = supplier.getProgress();
			Thread.sleep(50);
		}
		while (last < 100);
		assertTrue(supplier.proc.waitFor(10, TimeUnit.SECONDS));
		db.drop();
	}
}
