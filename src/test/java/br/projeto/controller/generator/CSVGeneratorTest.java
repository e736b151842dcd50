/*
 * Checks CSVGenerator by writing Cliente objects, whose getters are partly inherited from the
 * annotated Pessoa, into temporary files and reading the lines back. Most tests build their rows
 * through gerar, which closes the generator before reading, and inspect cells with valor, which
 * finds a column by its header name instead of by position. The cases cover the header and row
 * layout, null cells, a class without the root annotation, appending across the Writer, path and
 * File constructors, and writing after close.
 */
package br.projeto.controller.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.projeto.controller.annotatios.CSVElement;
import br.projeto.controller.annotatios.CSVRootElement;
import br.projeto.controller.annotatios.CSVTransient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVGeneratorTest {

	@CSVRootElement
	public static class Pessoa {

		private String nome;
		private String email;

		public Pessoa(String nome, String email) {
			this.nome = nome;
			this.email = email;
		}

		public String getNome() {
			return nome;
		}

		public String getEmail() {
			return email;
		}
	}

	/**
	 * Its header has five columns: the inherited nome and email, then codigo, Contato and
	 * nomecompleto, while senha is left out by CSVTransient.
	 */
	public static class Cliente extends Pessoa {

		private int codigo;
		private String senha;
		private String contato;

		public Cliente(String nome, String email, int codigo, String senha, String contato) {
			super(nome, email);
			this.codigo = codigo;
			this.senha = senha;
			this.contato = contato;
		}

		public int getCodigo() {
			return codigo;
		}

		@CSVTransient
		public String getSenha() {
			return senha;
		}

		@CSVElement(name = "Contato")
		public String getContato() {
			return contato;
		}

		@CSVElement
		public String getNomeCompleto() {
			return getNome() + " Silva";
		}
	}

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Splits the header on commas to find the column index, then takes that cell from the given
	 * row. This holds only while no value contains a comma, and a missing column gives index -1,
	 * which throws.
	 */
	private static String valor(List<String> linhas, int linha, String coluna) {
		int i = Arrays.asList(linhas.get(0).split(",")).indexOf(coluna);
		return linhas.get(linha).split(",")[i];
	}

	/**
	 * Always generates with Cliente.class whatever the list holds, and fails the test if
	 * generateFile returns false.
	 */
	private List<String> gerar(File file, List<?> lista) throws IOException {
		try (CSVGenerator generator = new CSVGenerator(file)) {
			assertTrue(generator.generateFile(lista, Cliente.class));
		}
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void generateFileWritesHeaderThenOneLinePerObject() throws IOException {
		List<String> linhas = gerar(pasta.newFile(), Arrays.asList(new Cliente("Ana", "ana@x.br", 1, "a1", "1111"),
				new Cliente("Bruno", "bruno@x.br", 2, "b2", "2222")));

		assertEquals(3, linhas.size());
		assertTrue(linhas.get(0).startsWith("nome,email,codigo,"));
		// Only the first three columns are checked, by prefix. The order of Contato and
		// nomecompleto is not assumed, so those cells are read through valor.
		assertEquals(5, linhas.get(0).split(",").length);
		assertTrue(linhas.get(1).startsWith("Ana,ana@x.br,1,"));
		assertTrue(linhas.get(2).startsWith("Bruno,bruno@x.br,2,"));
		assertEquals("1111", valor(linhas, 1, "Contato"));
		assertEquals("Bruno Silva", valor(linhas, 2, "nomecompleto"));
	}

	@Test
	public void generateFileWritesNullCellsAsNull() throws IOException {
		List<String> linhas = gerar(pasta.newFile(), Arrays.asList(new Cliente("Ana", null, 1, "a1", "1111"),
				new Cliente("Bruno", "bruno@x.br", 2, "b2", null)));

		assertEquals(3, linhas.size());
		assertEquals("null", valor(linhas, 1, "email"));
		assertEquals("1111", valor(linhas, 1, "Contato"));
		assertEquals("bruno@x.br", valor(linhas, 2, "email"));
		assertEquals("null", valor(linhas, 2, "Contato"));
	}

	@Test
	public void generateFileRefusesClassWithoutRootElement() throws IOException {
		File file = pasta.newFile();
		try (CSVGenerator generator = new CSVGenerator(file)) {
			generator.generateFile(Arrays.asList(1, 2), Integer.class);
			fail();
		} catch (IllegalArgumentException e) {
			// The exception must leave the file empty, so nothing is written, not even a header.
			assertEquals(0, file.length());
		}
	}

	@Test
	public void eachConstructorAddsToTheSameFile() throws IOException {
		File file = pasta.newFile();
		List<Cliente> lista = Arrays.asList(new Cliente("Ana", "ana@x.br", 1, "a1", "1111"));
		try (FileWriter writer = new FileWriter(file); CSVGenerator generator = new CSVGenerator(writer)) {
			generator.generateFile(lista, Cliente.class);
		}
		List<String> bloco = Files.readAllLines(file.toPath());
		try (CSVGenerator generator = new CSVGenerator(file.getPath())) {
			generator.generateFile(lista, Cliente.class);
		}
		// Three runs (Writer, then path, then File through gerar) must leave the two-line block
		// three times over, six lines in all.
		List<String> linhas = gerar(file, lista);

		assertEquals(2, bloco.size());
		assertEquals(Arrays.asList(bloco.get(0), bloco.get(1), bloco.get(0), bloco.get(1), bloco.get(0), bloco.get(1)),
				linhas);
	}

	@Test
	public void closedGeneratorWritesNothing() throws IOException {
		File file = pasta.newFile();
		CSVGenerator generator = new CSVGenerator(file);
		generator.close();

		assertFalse(generator.generateFile(Arrays.asList(new Cliente("Ana", "ana@x.br", 1, "a1", "1111")),
				Cliente.class));
		assertEquals(0, file.length());
	}

}
