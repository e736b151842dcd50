/*
 * Declares a bean whose getters supply the CSV columns, hands two instances and the class to a
 * CSVGenerator writing to the path in args[0], then prints the written file.
 */
import br.projeto.controller.annotatios.CSVElement;
import br.projeto.controller.annotatios.CSVRootElement;
import br.projeto.controller.annotatios.CSVTransient;
import br.projeto.controller.generator.CSVGenerator;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Exemplo de uso do gerador de CSV: grava duas pessoas no arquivo dado e o imprime.
 */
public class Exemplo {

	@CSVRootElement
	public static class Pessoa {

		private String nome;
		private int idade;
		private String senha;

		public Pessoa(String nome, int idade, String senha) {
			this.nome = nome;
			this.idade = idade;
			this.senha = senha;
		}

		public String getNome() {
			return nome;
		}

		public int getIdade() {
			return idade;
		}

		@CSVTransient
		public String getSenha() {
			return senha;
		}

		/**
		 * Exported under the column name "Maior de idade" and set from the age: true for Ana at 30
		 * and false for Bruno at 15, since 18 is the lowest age that passes.
		 */
		@CSVElement(name = "Maior de idade")
		public boolean getMaiorDeIdade() {
			return idade >= 18;
		}
	}

	public static void main(String[] args) throws Exception {
		try (CSVGenerator generator = new CSVGenerator(args[0])) {
			generator.generateFile(Arrays.asList(new Pessoa("Ana", 30, "abc"), new Pessoa("Bruno", 15, "xyz")),
					Pessoa.class);
		}
		// Runs only after the try block has closed the generator; the bytes are decoded as UTF-8.
		System.out.print(new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8"));
	}

}
